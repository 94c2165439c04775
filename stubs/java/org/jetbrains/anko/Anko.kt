// Stand-in for the two Anko (org.jetbrains.anko) helpers the app calls; Anko is not served.
// startActivity hands on to the app's own ActivityLauncher.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import unnamed.ActivityLauncher

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    ActivityLauncher.internalStartActivity(this, T::class.java, *params)

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
