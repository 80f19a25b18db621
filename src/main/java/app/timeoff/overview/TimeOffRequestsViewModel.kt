/*
 * Time-off overview view model whose onRefresh simply delegates to refresh.
 */
package app.timeoff.overview

class TimeOffRequestsViewModel : TimeOffRequestsViewModelBase() {
    override fun onRefresh() {
        refresh()
    }
}
