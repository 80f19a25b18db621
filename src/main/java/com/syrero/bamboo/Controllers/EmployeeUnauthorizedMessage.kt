/*
 * Declares EmployeeUnauthorizedMessage, an empty class with no fields or methods.
 */
package com.syrero.bamboo.Controllers

class EmployeeUnauthorizedMessage
