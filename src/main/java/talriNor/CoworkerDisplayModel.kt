/*
 * Pairs an employee with a CoworkerRelation. create only forwards both values to the constructor.
 */
package talriNor

import com.syrero.android.models.Employee

data class CoworkerDisplayModel(var employee: Employee, val relation: CoworkerRelation) {

    companion object {
        fun create(employee: Employee, relation: CoworkerRelation): CoworkerDisplayModel {
            return CoworkerDisplayModel(employee, relation)
        }
    }
}
