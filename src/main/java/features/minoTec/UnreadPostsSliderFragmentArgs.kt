package features.minoTec

import android.os.Bundle
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import androidx.navigation.NavArgs

class UnreadPostsSliderFragmentArgs(
  val selectedPostId: String,
  val headerInfos: Array<ECPostHeaderInfo>
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnreadPostsSliderFragmentArgs) return false
    if (this.selectedPostId != other.selectedPostId) return false
    if (!this.headerInfos.contentEquals(other.headerInfos)) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.selectedPostId.hashCode()
    result = 31 * result + this.headerInfos.contentHashCode()
    return result
  }

  override fun toString(): String =
      "UnreadPostsSliderFragmentArgs(selectedPostId=$selectedPostId, headerInfos=${headerInfos.contentToString()})"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UnreadPostsSliderFragmentArgs {
      var tmpselectedPostId: String?
      val tmpheaderInfos: Array<ECPostHeaderInfo>?
      bundle.setClassLoader(UnreadPostsSliderFragmentArgs::class.java.getClassLoader())
      if (bundle.containsKey("selectedPostId")) {
        tmpselectedPostId = bundle.getString("selectedPostId")
        if (tmpselectedPostId == null) {
          throw IllegalArgumentException("Argument \"selectedPostId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedPostId\" is missing and does not have an android:defaultValue")
      }
      if (bundle.containsKey("headerInfos")) {
        tmpheaderInfos = bundle.getParcelableArray("headerInfos")?.map { it as ECPostHeaderInfo }?.toTypedArray()
        if (tmpheaderInfos == null) {
          throw IllegalArgumentException("Argument \"headerInfos\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"headerInfos\" is missing and does not have an android:defaultValue")
      }
      return UnreadPostsSliderFragmentArgs(tmpselectedPostId, tmpheaderInfos)
    }
  }
}
