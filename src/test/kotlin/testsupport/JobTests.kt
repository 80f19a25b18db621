package testsupport

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.data.state.FeaturesRepository
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.bamboodata.stores.CompanyStore
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

/** Runs the main looper until [done] holds, for at most ten seconds. */
fun until(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** The first non-null value that [fits]. */
fun <T> LiveData<T>.await(fits: (T) -> Boolean = { true }): T {
    var found: T? = null
    val observer = Observer<T> { if (found == null && it != null && fits(it)) found = it }
    observeForever(observer)
    until { found != null }
    removeObserver(observer)
    return found!!
}

/** A paging list's rows as a screen's adapter would hold them (each item is only itself); nothing is drawn. */
fun <T : Any> pagedRows(): AsyncPagingDataDiffer<T> = AsyncPagingDataDiffer(
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem === newItem
    },
    object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
        override fun onChanged(position: Int, count: Int, payload: Any?) {}
    },
)

/** Signs Dana in against the stand-in API and loads her company's and her own features. */
fun signInDana() {
    val tokens = ApiServiceFactory.getLoginService().usernamePasswordLogin(
        UsernamePasswordRequestBody("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray(), "northwind")
    ).execute().body()!!
    tokens.companyDomain?.let { CompanyStore.setCompanyDomainAsEntered(it) }
    AuthenticationStore.storeAuthInfo(tokens)
    val user = ApiServiceFactory.getOAuthService().getUserInfo().execute().body()!!
    EmployeeStore.currentEmployeeId = user.employeeId.toString()
    EmployeeStore.currentUserId = user.userId.toString()
    val loaded = AtomicBoolean(false)
    FeaturesRepository().downloadFeatures { _, _ -> loaded.set(true) }
    until { loaded.get() }
}

/** Taps [digits] on the PIN pad that [pad] shows, then waits out the pad's move 400 ms after the fourth digit (a timer thread). */
fun typeOnPinPad(pad: Activity, digits: String) {
    digits.forEach { d -> viewTree(pad.window.decorView).filterIsInstance<TextView>().first { it.text == d.toString() }.performClick() }
    Thread.sleep(600)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Composes [content] in an activity and returns every node of its semantics tree, in order. */
fun composed(content: @Composable () -> Unit): List<SemanticsNode> {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val view = ComposeView(activity).apply { setContent(content) }
    activity.setContentView(view)
    shadowOf(Looper.getMainLooper()).idle()
    return semanticsTree(view)
}

/** [v] and every view under it, in order. */
fun viewTree(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewTree(g.getChildAt(it)) } } ?: emptyList())

/** Every node of the semantics tree that the Compose view [view] holds, in order. */
fun semanticsTree(view: ViewGroup): List<SemanticsNode> {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
    return all((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
}
