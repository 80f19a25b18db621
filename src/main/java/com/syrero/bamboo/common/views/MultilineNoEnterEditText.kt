package com.syrero.bamboo.common.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText


class MultilineNoEnterEditText : AppCompatEditText {
    var didPressEnter : () -> Unit = {}

    /**
     * Each call adds another watcher, and each constructor calls it once. A second call would fire
     * didPressEnter twice per edit.
     */
    fun setup(){
        addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Empty text is skipped before its last character is read. The callback fires only
                // when that character is "\n". The watcher never edits the text.
                if(text.isNotEmpty() && text.last().toString() == "\n"){
                    didPressEnter.invoke()
                }
            }
        })
    }

    constructor(context: Context) : super(context){
        setup()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context,attrs){
        setup()
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        setup()
    }
}
