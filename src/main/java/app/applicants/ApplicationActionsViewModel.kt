/*
 * Drives actions and lookups for one job application. It calls the application service and
 * publishes each call's progress into its own LiveData: a movement record, status options, rating
 * and status changes, rating removal, also-considered applications and duplicates. Every method
 * follows the same shape. It posts a loading state, enqueues the request, then posts either a
 * success that wraps the response or an error that carries the localized message and status code.
 * Observers read the streams through the getters, except deleteRatingResult, which is public.
 * Successful rating, status and rating-removal calls also raise ApplicationListViewModel's shared
 * event, and rating and status successes also ask a new LorvoFenRepository to load history.
 */
package app.applicants

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.services.RatingBody
import com.syrero.android.services.StatusBody
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.GenericReturn
import com.syrero.android.models.ats.MovementWrapper
import com.syrero.android.models.ats.StatusOption

class ApplicationActionsViewModel
{
    // Holds the outcome of the latest postRating call; each new call overwrites the previous state
    // instead of queuing behind it.
    private val ratingResult = MutableLiveData<Resource2<GenericReturn>>()
    // Unlike the other streams, this one has no getter and is exposed directly; its success value
    // wraps the Unit response that deleteRating receives.
    val deleteRatingResult = MutableLiveData<Resource2<Unit>>()
    private val statusOptions = MutableLiveData<Resource2<List<StatusOption>>>()
    private val statusResult = MutableLiveData<Resource2<GenericReturn>>()
    // Filled only by loadMovement; stays empty until that method is first called.
    private val movement = MutableLiveData<Resource2<MovementWrapper>>()

    // The also-considered and duplicate lists are loaded by separate methods, so one can be in
    // error while the other holds a success.
    private val alsoConsidered = MutableLiveData<Resource2<List<Application>>>()
    private val duplicates = MutableLiveData<Resource2<List<Application>>>()

    // The getters hand out the same mutable instances, so anything holding them can also post
    // values into them.
    fun getMovement(): MutableLiveData<Resource2<MovementWrapper>>
    {
        return movement
    }

    fun getRating(): MutableLiveData<Resource2<GenericReturn>>
    {
        return ratingResult
    }

    fun getStatus(): MutableLiveData<Resource2<GenericReturn>>
    {
        return statusResult
    }

    fun getStatusOptions(): MutableLiveData<Resource2<List<StatusOption>>>
    {
        return statusOptions
    }

    fun getAlsoConsidered(): MutableLiveData<Resource2<List<Application>>>
    {
        return alsoConsidered
    }

    fun getDuplicates(): MutableLiveData<Resource2<List<Application>>>
    {
        return duplicates
    }

    fun loadMovement(applicationId: String?)
    {
        // Posted before the request is enqueued so observers see loading first; because postValue
        // defers delivery to the main thread, a result posted before that delivery runs replaces
        // the loading value, and observers then see only the result.
        movement.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().getMovement(applicationId).enqueue(ResponseCallback({ response ->
            run {
                movement.postValue(Resource2.success(response))
            }
        }, { error ->
            run {
                // A null localized message becomes an empty string, so the error state always has
                // non-null text; the status code is passed through from the error unchanged.
                movement.postValue(Resource2.error(error.getLocalizedMessage() ?: "", error.statusCode))
            }
        }))
    }

    fun loadStatusOptions(applicationId: String?)
    {
        // Same loading, success and error sequence as loadMovement, for the list of statuses the
        // application can move to.
        statusOptions.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().getStatusOptions(applicationId).enqueue(ResponseCallback({ response ->
            run {
                statusOptions.postValue(Resource2.success(response))
            }
        }, { error ->
            run {
                statusOptions.postValue(Resource2.error(error.getLocalizedMessage() ?: "", error.statusCode))
            }
        }))
    }

    // On success the order is: publish the result, raise the shared list event, then reload
    // history for the same applicationId; on failure only the error is posted, so neither the
    // event nor the history reload happens.
    fun postRating(applicationId: String?, ratingBody: RatingBody)
    {
        ratingResult.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().postRating(applicationId,
                                           ratingBody).enqueue(ResponseCallback({ response ->
                                                                           run {
                                                                               ratingResult.postValue(Resource2.success(response))
                                                                               ApplicationListViewModel.signal()
                                                                               // A fresh LorvoFenRepository is created on every
                                                                               // successful call, and nothing here keeps a
                                                                               // reference to it afterwards.
                                                                               LorvoFenRepository().loadHistory(
                                                                                   applicationId)
                                                                           }
                                                                       }, { error ->
                                                                           run {
                                                                               ratingResult.postValue(Resource2.error(error.getLocalizedMessage() ?: "",
                                                                                       error.statusCode))
                                                                           }
                                                                       }))
    }

    // Same flow as postRating but for a status change; the list event and the history reload also
    // run only on success.
    fun postStatus(applicationId: String?, statusBody: StatusBody)
    {
        statusResult.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().postStatus(applicationId,
                                           statusBody).enqueue(ResponseCallback({ response ->
                                                                           run {
                                                                               statusResult.postValue(Resource2.success(response))
                                                                               ApplicationListViewModel.signal()
                                                                               LorvoFenRepository().loadHistory(
                                                                                   applicationId)
                                                                           }
                                                                       }, { error ->
                                                                           run {
                                                                               statusResult.postValue(Resource2.error(error.getLocalizedMessage() ?: "",
                                                                                       error.statusCode))
                                                                           }
                                                                       }))
    }

    // Unlike postRating and postStatus, a successful removal raises the list event but does not
    // reload history.
    fun deleteRating(applicationId: String?)
    {
        deleteRatingResult.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().deleteRating(applicationId).enqueue(ResponseCallback({ response ->
                                                                         run {
                                                                             deleteRatingResult.postValue(Resource2.success(
                                                                                 response))
                                                                             ApplicationListViewModel.signal()
                                                                         }
                                                                     }, { error ->
                                                                         run {
                                                                             deleteRatingResult.postValue(Resource2.error(
                                                                                 error.getLocalizedMessage() ?: "",
                                                                                 error.statusCode))
                                                                         }
                                                                     }))
    }

    // Every call resets the stream to loading, so calls for different applicationIds share one
    // stream, and the last response to arrive wins regardless of the order the requests were sent.
    fun loadAlsoConsidered(applicationId: String?)
    {
        alsoConsidered.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().getAlsoConsidered(applicationId).enqueue(ResponseCallback({ response ->
            run {
                alsoConsidered.postValue(Resource2.success(response))
            }
        }, { error ->
            run {
                alsoConsidered.postValue(Resource2.error(error.getLocalizedMessage() ?: "", error.statusCode))
            }
        }))
    }

    fun loadDuplicates(applicationId: String?)
    {
        // Same shared-stream behaviour as loadAlsoConsidered: the latest response to arrive
        // replaces any earlier one.
        duplicates.postValue(Resource2.loading())
        ApiServiceFactory.getApplicationService().getDuplicates(applicationId).enqueue(ResponseCallback({ response ->
            run {
                duplicates.postValue(Resource2.success(response))
            }
        }, { error ->
            run {
                duplicates.postValue(Resource2.error(error.getLocalizedMessage() ?: "", error.statusCode))
            }
        }))
    }
}
