/*
 * Empty marker class with no fields, told apart only by its type.
 */
package com.syrero.bamboo.Stores

class CurrentEmployeeMessage
