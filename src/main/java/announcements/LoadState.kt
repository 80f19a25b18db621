/*
 * Phases a data source posts for each load: started, failed, finished.
 */
package announcements

enum class LoadState {
  LOAD,
  ERROR,
  DONE
}
