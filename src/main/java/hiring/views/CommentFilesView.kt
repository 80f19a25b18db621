package hiring.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboodata.models.files.FileInfo

/** The files attached to a comment, one row each; tapping a row hands its file on. */
class CommentFilesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setFiles(files: List<FileInfo>?, onFileClicked: (FileInfo) -> Unit) {
        removeAllViews()
        files.orEmpty().forEach { file ->
            addView(TextView(context).apply {
                text = file.label
                setOnClickListener { onFileClicked(file) }
            })
        }
        visibility = if (files.isNullOrEmpty()) GONE else VISIBLE
    }
}
