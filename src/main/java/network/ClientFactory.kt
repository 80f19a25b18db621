package network

import Yj.z_2
import android.content.Context
import qc.i_2

object ClientFactory {
    @JvmStatic
    fun createClient(context: Context, okHttpClient: z_2): i_2.a_2 {
        // Each call wraps the passed client in a new ClientConfig.
        return i_2.L
            .i(context)
            .P(ClientConfig(okHttpClient))
    }
}
