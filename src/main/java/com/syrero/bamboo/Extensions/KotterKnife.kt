/*
 * Every bindView or bindViews function only picks a finder lambda for its receiver type. required
 * and requiredList wrap that finder in the private Lazy delegate, and the finder runs when the
 * property is first read, not when it is declared. A missing id throws IllegalStateException
 * naming the id and the property.
 */
package com.syrero.bamboo.Extensions

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// View binding by id for the legacy screens: each property looks its view up once, on first read,
// in the view, activity, dialog, fragment view or view holder that declares it.

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = required(id) { v: View, id -> v.findViewById<View>(id) }
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = required(id) { a: Activity, id -> a.findViewById<View>(id) }
fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> = required(id) { d: Dialog, id -> d.findViewById<View>(id) }
/**
 * The first read needs the fragment's view to exist, or view!! throws; later reads return the view
 * cached on that first read.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = required(id) { f: Fragment, id -> f.view!!.findViewById<View>(id) }
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    required(id) { h: RecyclerView.ViewHolder, id -> h.itemView.findViewById<View>(id) }

fun <V : View> com.syrero.bamboo.UI.Inbox.InboxSwipeHolder.bindView(id: Int): ReadOnlyProperty<com.syrero.bamboo.UI.Inbox.InboxSwipeHolder, V> =
    required(id) { s: com.syrero.bamboo.UI.Inbox.InboxSwipeHolder, id -> s.holder.itemView.findViewById<View>(id) }

/**
 * The list keeps the order of ids, and one missing id fails the whole read.
 */
fun <V : View> View.bindViews(vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids) { v: View, id -> v.findViewById<View>(id) }
fun <V : View> Activity.bindViews(vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids) { a: Activity, id -> a.findViewById<View>(id) }
fun <V : View> Fragment.bindViews(vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids) { f: Fragment, id -> f.view!!.findViewById<View>(id) }
fun <V : View> RecyclerView.ViewHolder.bindViews(vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> =
    requiredList(ids) { h: RecyclerView.ViewHolder, id -> h.itemView.findViewById<View>(id) }

private fun viewNotFound(id: Int, desc: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${desc.name}' not found.")

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> required(id: Int, finder: (T, Int) -> View?) =
    Lazy { t: T, desc -> finder(t, id) as V? ?: viewNotFound(id, desc) }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> requiredList(ids: IntArray, finder: (T, Int) -> View?) =
    Lazy { t: T, desc -> ids.map { finder(t, it) as V? ?: viewNotFound(it, desc) } }

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object EMPTY
    /**
     * EMPTY marks a lookup not yet done and cannot equal any view; the initializer never yields
     * null because viewNotFound throws.
     */
    private var value: Any? = EMPTY

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            // Each owner instance builds its own delegate, so the cached view belongs to one
            // property of one owner.
            value = initializer(thisRef, property)
        }
        return value as V
    }
}
