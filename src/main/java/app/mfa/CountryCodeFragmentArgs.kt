/*
 * Rebuilds the country-code screen's navigation arguments from a Bundle: an MfaRequest and an
 * array of country phone codes, both required. fromBundle reads "request" and then "countries",
 * and throws IllegalArgumentException if either key is absent or holds null, so any instance it
 * returns has both values.
 */
package app.mfa

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.authentication.CountryPhoneCode
import com.syrero.android.models.authentication.MfaRequest
import java.io.Serializable

data class CountryCodeFragmentArgs(
  val request: MfaRequest,
  val countries: Array<com.syrero.android.models.authentication.CountryPhoneCode>
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle : Bundle): CountryCodeFragmentArgs {
      // Set before any read so the bundle can find the model classes when it unparcels them.
      bundle.classLoader = CountryCodeFragmentArgs::class.java.classLoader
      val __request : MfaRequest?
      if (bundle.containsKey("request")) {
        if (Parcelable::class.java.isAssignableFrom(MfaRequest::class.java) ||
                  Serializable::class.java.isAssignableFrom(MfaRequest::class.java)) {
          // The stored value is cast without a type check, so a value of another type under this
          // key throws ClassCastException here.
          __request = bundle.get("request") as MfaRequest?
        } else {
          throw UnsupportedOperationException(MfaRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__request == null) {
          throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
      }
      val __countries : Array<com.syrero.android.models.authentication.CountryPhoneCode>?
      if (bundle.containsKey("countries")) {
        val __array = bundle.getParcelableArray("countries")
        if (__array != null) {
          // Each element is cast separately because getParcelableArray yields Parcelable elements,
          // and an element of another type throws ClassCastException.
          __countries = Array<com.syrero.android.models.authentication.CountryPhoneCode>(__array.size) { i->__array[i] as com.syrero.android.models.authentication.CountryPhoneCode}
        } else {
          throw IllegalArgumentException("Argument \"countries\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"countries\" is missing and does not have an android:defaultValue")
      }
      return CountryCodeFragmentArgs(__request, __countries)
    }
  }
}
