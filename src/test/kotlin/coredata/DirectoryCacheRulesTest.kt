package coredata

import com.syrero.android.models.Employee
import com.syrero.bamboo.stores.CompanyDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Without a directory loaded today, the partial directory asks for the requested employees plus
 * the ones already known, but only when some requested one is missing or a refresh is forced.
 */
class DirectoryCacheRulesTest {

    @After
    fun clear() {
        CompanyDirectory.updateEmployees(null)
    }

    @Test
    fun missingEmployeeIdsAreRequestedTogetherWithTheKnownOnes() {
        CompanyDirectory.updateEmployees(listOf(Employee(id = "2"), Employee(id = "3")))

        assertEquals(listOf("1", "2", "3"), CompanyDirectory.findMissingEmployeeIds(listOf("1", "2"), force = false))
        // All requested ids are known: nothing to fetch, unless forced.
        assertEquals(listOf<String>(), CompanyDirectory.findMissingEmployeeIds(listOf("2"), force = false))
        assertEquals(listOf("2", "3"), CompanyDirectory.findMissingEmployeeIds(listOf("2"), force = true))
    }
}
