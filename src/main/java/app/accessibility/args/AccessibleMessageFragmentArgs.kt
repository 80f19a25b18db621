/*
 * Holds three navigation arguments (a message, a destination to return to and a destination id)
 * and rebuilds them from a Bundle. fromBundle checks each key before building the object.
 * Equality, hashing and text form all use these three values, so two instances built from the same
 * Bundle contents are equal.
 */
package app.accessibility.args

import android.os.Bundle
import androidx.navigation.NavArgs

class AccessibleMessageFragmentArgs(
  val message: String,
  val returnToDestination: String,
  val navDestinationId: Int
) : NavArgs {
  
  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    // Compares runtime classes instead of using is, so an instance of a subclass is never equal to
    // this one.
    if (other == null || other::class != this::class) return false
    
    other as AccessibleMessageFragmentArgs
    
    if (this.message != other.message) return false
    if (this.returnToDestination != other.returnToDestination) return false
    if (this.navDestinationId != other.navDestinationId) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Folds the fields with the usual 31 multiplier in the same order equals checks them, so equal
    // instances always get equal hash codes.
    var result = message.hashCode()
    result = 31 * result + returnToDestination.hashCode()
    result = 31 * result + navDestinationId
    return result
  }
  
  override fun toString(): String {
    return "AccessibleMessageFragmentArgs(message=$message" +
        ", returnToDestination=$returnToDestination" +
        ", navDestinationId=$navDestinationId)"
  }
  
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccessibleMessageFragmentArgs {
      // Sets the class loader before any read, so the Bundle unparcels with this class's loader.
      bundle.setClassLoader(AccessibleMessageFragmentArgs::class.java.classLoader)
      val __message : String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
        // A key that is present but holds null is rejected apart from a missing key; both cases
        // throw IllegalArgumentException, and returnToDestination is checked the same way.
        if (__message == null) {
          throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      val __returnToDestination : String?
      if (bundle.containsKey("returnToDestination")) {
        __returnToDestination = bundle.getString("returnToDestination")
        if (__returnToDestination == null) {
          throw IllegalArgumentException("Argument \"returnToDestination\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"returnToDestination\" is missing and does not have an android:defaultValue")
      }
      val __navDestinationId : Int
      if (bundle.containsKey("navDestinationId")) {
        // getInt returns a primitive, so only a missing key is checked, and the id's value is not
        // range checked.
        __navDestinationId = bundle.getInt("navDestinationId")
      } else {
        throw IllegalArgumentException("Required argument \"navDestinationId\" is missing and does not have an android:defaultValue")
      }
      return AccessibleMessageFragmentArgs(__message, __returnToDestination, __navDestinationId)
    }
  }
}
