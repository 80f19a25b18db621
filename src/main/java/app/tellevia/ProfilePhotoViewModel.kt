/*
 * Holds three event streams for a profile photo flow: a decoded bitmap, a scaled bitmap, and the
 * cache file URI of a square crop. Each LiveData is created lazily on first access and wraps its
 * values in ConsumableEvent. loadBitmap decodes a sampled bitmap from a path. scaleBitmap resizes
 * inside a doAsync block. saveCroppedBitmap cuts a square using the size and offsets the
 * PinchZoomImageView reports, writes it to cache and posts its file URI. All results go out
 * through postValue, so observers receive them on the main thread.
 */
package app.tellevia

import accessibility.ConsumableEvent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.util.WeakReferenceHolder
import app.util.doAsync
import com.syrero.bamboo.features.employee.personal.PinchZoomImageView
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.helpers.FileHelper

class ProfilePhotoViewModel : BaseViewModel() {

  private val uriEvents: MutableLiveData<ConsumableEvent<Uri>> by lazy {
    createUriLiveData()
  }

  private val bitmapEvents: MutableLiveData<ConsumableEvent<Bitmap>> by lazy {
    createBitmapLiveData()
  }

  private val croppedBitmapEvents: MutableLiveData<ConsumableEvent<Bitmap>> by lazy {
    createCroppedLiveData()
  }

  private fun createUriLiveData(): MutableLiveData<ConsumableEvent<Uri>> {
    return MutableLiveData()
  }

  private fun createBitmapLiveData(): MutableLiveData<ConsumableEvent<Bitmap>> {
    return MutableLiveData()
  }

  /**
   * Passing true asks for filtered scaling. The result goes to the cropped-bitmap stream, not the
   * bitmap stream.
   */
  private fun scaleBitmapAsync(bitmap: Bitmap, width: Int, height: Int, holder: WeakReferenceHolder<ProfilePhotoViewModel>) {
    val bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
    croppedBitmapEvents.postValue(ConsumableEvent(bitmapScaled))
  }

  private fun createCroppedLiveData(): MutableLiveData<ConsumableEvent<Bitmap>> {
    return MutableLiveData()
  }

  /**
   * The square is cropSize by cropSize, starting at the view's offsets. createBitmap throws
   * IllegalArgumentException if the square runs past the bitmap's right or bottom edge.
   */
  fun saveCroppedBitmap(newBitmap: Bitmap, imageView: PinchZoomImageView) {
    val cropSize = imageView.getCropSize(newBitmap)
    val x = imageView.getCropX(newBitmap, cropSize)
    val y = imageView.getCropY(newBitmap, cropSize)

    // Crop only with non-negative offsets, otherwise keep the whole bitmap.
    val croppedBitmap = if (x >= 0 && y >= 0) {
      Bitmap.createBitmap(newBitmap, x, y, cropSize, cropSize)
    } else newBitmap

    // saveBitmapToCache yields the cached file, and Uri.fromFile turns it into a file URI for the
    // event.
    val uri = FileHelper.saveBitmapToCache(croppedBitmap)
      .run { Uri.fromFile(this) }
    uriEvents.postValue(ConsumableEvent(uri))
  }

  fun loadBitmap(path: String, width: Int, height: Int) {
    val bitmap = FileHelper.decodeSampledBitmap(path, width, height)
    // A path that fails to decode posts nothing, so observers get no event at all.
    if (bitmap != null) {
      bitmapEvents.postValue(ConsumableEvent(bitmap))
    }
  }

  /**
   * These getters hand out the mutable LiveData itself, so callers can post into the same streams.
   */
  fun getUriLiveData(): MutableLiveData<ConsumableEvent<Uri>> {
    return uriEvents
  }

  fun getBitmapLiveData(): MutableLiveData<ConsumableEvent<Bitmap>> {
    return bitmapEvents
  }

  fun getCroppedBitmapLiveData(): MutableLiveData<ConsumableEvent<Bitmap>> {
    return croppedBitmapEvents
  }

  fun scaleBitmap(decodedBitmap: Bitmap, width: Int, height: Int) {
    doAsync {
      scaleBitmapAsync(decodedBitmap, width, height, this)
    }
  }
}
