/*
 * Recycler view row shown for an empty page. bind fills its title text and vector image. The
 * companion supplies the layout, which serves as both view type and layout id.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class EmptyHolder(val view: View): RecyclerView.ViewHolder(view) {

  companion object {
    val viewType = R.layout.field_empty
    val layoutId = R.layout.field_empty
  }

  val emptyTitle: TextView by bindView(R.id.emptyTitle)
  val emptyImage: VectorImageView by bindView(R.id.emptyImage)

  fun bind(title: String, image: Int) {
    emptyTitle.setText(title)
    emptyImage.setImage(image)
  }

}
