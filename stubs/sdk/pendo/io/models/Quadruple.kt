// Stand-in for sdk.pendo.io.models.Quadruple (Pendo analytics SDK, not served by any registry):
// the four-value tuple the app destructures, with only what its callers use.
package sdk.pendo.io.models

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
