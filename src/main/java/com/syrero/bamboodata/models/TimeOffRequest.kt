/*
 * Models one time-off request: its id, owner, dates, status, notes, approvers, amount, type,
 * actions and overlapping requests, plus a list of comments. Every property except comments has a
 * private setter, so callers read them once the object is filled. populatePersons then attaches a
 * Person to each comment by matching employee ids. equals, hashCode and toString all cover the
 * same fifteen properties.
 */
package com.syrero.bamboodata.models

import com.syrero.android.models.Person
import java.util.Calendar

class TimeOffRequest {
	
	/**
	 * This is the only property with a public setter; populatePersons reads this list and does
	 * nothing when it is null.
	 */
	var comments: List<Comment>? = null
	
	var id: String? = null
		private set
	var employeeId: String? = null
		private set
	var name: String? = null
		private set
	var start: Calendar? = null
		private set
	var end: Calendar? = null
		private set
	var created: Calendar? = null
		private set
	var status: TimeOffStatus? = null
		private set
	var notes: TimeOffNotes? = null
		private set
	var approvers: List<TimeOffApprover>? = null
		private set
	var dates: TimeOffDates? = null
		private set
	var amount: TimeOffAmount? = null
		private set
	
	var type: TimeOffType? = null
		private set
	var actions: TimeOffActions? = null
		private set
	var overlappingRequests: List<OverlappingTimeOffRequest>? = null
		private set

	/**
	 * Links each comment to the person with its employee id; a comment without a match gets no
	 * person.
	 */
	fun populatePersons(persons: List<Person>) {
		// Each comment scans the whole persons list, so the cost grows as comments times persons.
		// Persons with a null employeeId are skipped, and the id is compared by its text, e.g. a
		// person employeeId of 42 becomes "42" and matches a comment whose employeeId is "42". If
		// several persons match, the first in the list wins; a comment with no match has its
		// person set to null, replacing any value it had before.
		comments?.forEach { comment ->
			comment.person = persons.firstOrNull { it.employeeId != null && it.employeeId.toString() == comment.employeeId }
		}
	}
	
	/**
	 * Lists compare element by element in order, so two requests holding the same comments or
	 * approvers in a different order are unequal.
	 */
	override fun equals(other: Any?): Boolean {
		return this === other || 
			(other is TimeOffRequest && 
			this.id == other.id && 
			this.employeeId == other.employeeId && 
			this.name == other.name && 
			this.start == other.start && 
			this.end == other.end && 
			this.created == other.created && 
			this.status == other.status && 
			this.notes == other.notes && 
			this.comments == other.comments && 
			this.approvers == other.approvers && 
			this.dates == other.dates && 
			this.amount == other.amount && 
			this.type == other.type && 
			this.actions == other.actions && 
			this.overlappingRequests == other.overlappingRequests)
	}

	override fun hashCode(): Int {
		// Uses the same fields in the same order as equals, each folded in with multiply-by-31 and
		// 0 for null, so equal requests get equal hashes.
		var result = this.id?.hashCode() ?: 0
		result = (result * 31 + (this.employeeId?.hashCode() ?: 0) )
		result = (result * 31 + (this.name?.hashCode() ?: 0) )
		result = (result * 31 + (this.start?.hashCode() ?: 0) )
		result = (result * 31 + (this.end?.hashCode() ?: 0) )
		result = (result * 31 + (this.created?.hashCode() ?: 0) )
		result = (result * 31 + (this.status?.hashCode() ?: 0) )
		result = (result * 31 + (this.notes?.hashCode() ?: 0) )
		result = (result * 31 + (this.comments?.hashCode() ?: 0) )
		result = (result * 31 + (this.approvers?.hashCode() ?: 0) )
		result = (result * 31 + (this.dates?.hashCode() ?: 0) )
		result = (result * 31 + (this.amount?.hashCode() ?: 0) )
		result = (result * 31 + (this.type?.hashCode() ?: 0) )
		result = (result * 31 + (this.actions?.hashCode() ?: 0) )
		result = (result * 31 + (this.overlappingRequests?.hashCode() ?: 0) )
		return result
	}

	override fun toString(): String {
		return "TimeOffRequest(id=${this.id}, employeeId=${this.employeeId}, name=${this.name}, start=${this.start}, end=${this.end}, created=${this.created}, status=${this.status}, notes=${this.notes}, comments=${this.comments}, approvers=${this.approvers}, dates=${this.dates}, amount=${this.amount}, type=${this.type}, actions=${this.actions}, overlappingRequests=${this.overlappingRequests})"
	}
}
