package applications

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrero.android.models.ats.Application

class ApplicationAdapter(private val applications: MutableList<Application>) :
    androidx.recyclerview.widget.RecyclerView.h_2<androidx.recyclerview.widget.RecyclerView.H_2>() {

    override fun n() = applications.size

    /**
     * The cast assumes every holder came from G, which only creates ApplicationViewHolder.
     */
    override fun E(holder: androidx.recyclerview.widget.RecyclerView.H_2, position: Int) {
        (holder as ApplicationViewHolder).bind(applications[position])
    }

    override fun G(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.H_2 {
        // attachToRoot is false because RecyclerView attaches row views itself.
        val view = LayoutInflater.from(parent.context).inflate(
            ApplicationViewHolder.openColorRes, parent, false
        )
        return ApplicationViewHolder(view)
    }
}
