/*
 * Marks clauses accepted by SelectScope.registerClause's no-argument overload.
 */
package selects

interface TimeoutClause : SelectClause
