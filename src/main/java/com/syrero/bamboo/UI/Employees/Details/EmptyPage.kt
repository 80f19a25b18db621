/*
 * Maps a page type to one of three empty-page kinds, each giving a message naming the employee and
 * a matching icon.
 */
package com.syrero.bamboo.UI.Employees.Details

import com.syrero.bamboo.R

enum class EmptyPage {
  JOB, EMERGENCY, PERSONAL;

  companion object {
    fun emptyForType(type: String): EmptyPage {
      // Substring matches are checked in order, so a type containing both job and contacts is JOB,
      // and unmatched types are PERSONAL.
      return when {
        type.contains("job") -> JOB
        type.contains("contacts") -> EMERGENCY
        else -> PERSONAL
      }
    }
  }

  fun title(name: String): String {
    return when (this) {
      JOB -> "$name doesn\u2019t have any Job Info yet."
      EMERGENCY -> "$name doesn\u2019t have any Emergency Contacts on file."
      else -> "$name doesn\u2019t have any info here yet."
    }
  }

  fun image(): Int {
    return when (this) {
      JOB -> R.drawable.job_info
      EMERGENCY -> R.drawable.emergency
      else -> R.drawable.personal_info
    }
  }

}
