/*
 * Holds the hiring home counts; both default to zero when not given.
 */
package app.hiring

data class HiringHomeState(
  val activeJobCount: Int = 0,
  val newApplicantCount: Int = 0
)
