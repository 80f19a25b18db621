package app.home.minotec

import com.syrero.android.models.Person
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.android.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECComponentPoll
import com.syrero.android.models.minoTec.ECComponentType
import com.syrero.bamboodata.models.minoTec.ECGroup
import com.syrero.bamboodata.models.minoTec.ECLocationDate
import com.syrero.bamboodata.models.minoTec.ECPollOption
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.FileService
import java.util.Calendar

/**
 * Ids 101–104 match the "101"–"104" strings passed to the posts below, and people[i] follows the
 * same order, so keep both in step when adding a person.
 */
private val people = listOf(
    Person(
        id = 101,
        employeeID = 1001,
        firstName = "Sarah",
        lastName = "Johnson",
        imageURL = "https://example.com/photos/sarah.jpg",
        phoneNumber = "555-123-4567",
        email = "sarah.johnson@company.example",
        title = "HR Director",
        preferredName = "Sarah"
    ),
    Person(
        id = 102,
        employeeID = 1002,
        firstName = "Michael",
        lastName = "Chen",
        imageURL = "https://example.com/photos/michael.jpg",
        phoneNumber = "555-234-5678",
        email = "michael.chen@company.example",
        title = "Benefits Manager",
        preferredName = "Mike"
    ),
    Person(
        id = 103,
        employeeID = 1003,
        firstName = "Jessica",
        lastName = "Martinez",
        imageURL = "https://example.com/photos/jessica.jpg",
        phoneNumber = "555-345-6789",
        email = "jessica.martinez@company.example",
        title = "Facilities Coordinator",
        preferredName = "Jess"
    ),
    Person(
        id = 104,
        employeeID = 1004,
        firstName = "David",
        lastName = "Wilson",
        imageURL = "https://example.com/photos/david.jpg",
        phoneNumber = "555-456-7890",
        email = "david.wilson@company.example",
        title = "Talent Acquisition Manager",
        preferredName = "Dave"
    )
)

/**
 * Returns exactly count posts for any count of zero or more, and zero gives an empty list. A
 * negative count makes take throw.
 */
fun samplePosts(count: Int): List<ECPost> {
    // Each timestamp is taken from the current clock on every call, so the posts always sit two
    // days, eight hours, 45 minutes and one year before now.
    val post1 = ECPost(
        "1",
        "Company Picnic This Weekend",
        "Join us for the annual company picnic this Saturday at City Park!",
        null,
        "Annual company picnic this weekend, bring your family and 1 friend to join us!",
        true,
        15,
        7,
        45,
        20,
        false,
        false,
        true,
        false,
        true,
        null,
        "101",
        ECLocationDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }, "America/Denver"),
        listOf(
            ECGroup(1, "HR Department", true),
            ECGroup(2, "Benefits Team", false),
            ECGroup(3, "All Employees", true)
        ),
        listOf(
            ECComponent(
                location = 1, postType = ECComponentType.FileType, sortOrder = 2,
                value = ECComponentFile(
                    id = 1, boxID = "file-uuid-1", boxService = FileService.BOX,
                    fileName = "picnic_image.jpg", extension = "jpg", title = "Company Picnic Image",
                    type = "image", size = 1024, mime = "image/jpeg", fileID = "box-file-1",
                    isText = true, isVideo = false, isImage = true, width = 800, height = 600,
                    thumbnail = "https://example.com/thumbnail1.jpg"
                )
            )
        ),
        people[0]
    )

    val post2 = ECPost(
        "2",
        "New Health Benefits Available",
        "We've updated our health benefits package. Check out the new options!",
        null,
        "Updated health benefits information",
        true,
        8,
        3,
        30,
        12,
        false,
        false,
        true,
        false,
        false,
        null,
        "102",
        ECLocationDate(Calendar.getInstance().apply { add(Calendar.HOUR, -8) }, "America/Denver"),
        listOf(
            ECGroup(2, "Benefits Team", false),
            ECGroup(3, "All Employees", true)
        ),
        listOf(
            ECComponent(
                location = 2, postType = ECComponentType.PollType, sortOrder = 1,
                value = ECComponentPoll(
                    id = 1, postID = 102,
                    end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) },
                    shareable = false,
                    showNames = true,
                    showTotals = true,
                    question = "What Benefits do you like the most?",
                    options = listOf(
                        ECPollOption(1, 1, "Health Insurance", 15, emptyList()),
                        ECPollOption(2, 1, "Retirement Plan", 8, emptyList()),
                        ECPollOption(3, 1, "Paid Time Off", 12, emptyList())
                    ),
                    multi = false
                )
            ),
            ECComponent(
                location = 2, postType = ECComponentType.FileType, sortOrder = 2,
                value = ECComponentFile(
                    id = 2, boxID = "file-uuid-2", boxService = FileService.BOX,
                    fileName = "benefits_guide.pdf", extension = "pdf", title = "2025 Benefits Guide",
                    type = "document", size = 2048, mime = "application/pdf", fileID = "box-file-2",
                    isText = false, isVideo = false, isImage = false, width = null, height = null,
                    thumbnail = null
                )
            )
        ),
        people[1]
    )

    // This post has no component list and post4 has no group list, so the sample set covers both
    // null cases.
    val post3 = ECPost(
        "3",
        "Office Closure Notice",
        "The office will be closed next Monday for building maintenance.",
        null,
        "Office closed next Monday",
        false,
        5,
        2,
        25,
        0,
        false,
        true,
        false,
        false,
        true,
        null,
        "103",
        ECLocationDate(Calendar.getInstance().apply { add(Calendar.MINUTE, -45) }, "America/Denver"),
        listOf(
            ECGroup(4, "Facilities", false),
            ECGroup(5, "Utah Office", true)
        ),
        null,
        people[2]
    )

    // Both components share sortOrder 1, which gives any ordering by that field a tie to resolve.
    val post4 = ECPost(
        "4",
        "Welcome New Team Members",
        "Please join us in welcoming our newest team members to the company!",
        null,
        "Welcome new team members",
        false,
        20,
        10,
        50,
        0,
        true,
        false,
        false,
        false,
        false,
        null,
        "104",
        ECLocationDate(Calendar.getInstance().apply { add(Calendar.YEAR, -1) }, "America/Denver"),
        null,
        listOf(
            ECComponent(
                location = 4, postType = ECComponentType.FileType, sortOrder = 1,
                value = ECComponentFile(
                    id = 4, boxID = "file-uuid-4", boxService = FileService.BOX,
                    fileName = "welcome_video.mp4", extension = "mp4", title = "Welcome Video",
                    type = "video", size = 5120, mime = "video/mp4", fileID = "box-file-4",
                    isText = false, isVideo = true, isImage = true, width = 1280, height = 720,
                    thumbnail = "https://example.com/thumbnail4.jpg"
                )
            ),
            ECComponent(
                location = 4, postType = ECComponentType.FileType, sortOrder = 1,
                value = ECComponentFile(
                    id = 5, boxID = "file-uuid-5", boxService = FileService.BOX,
                    fileName = "welcome_script.js", extension = "js", title = "Welcome Script",
                    type = "code", size = 512, mime = "text/javascript", fileID = "box-file-5",
                    isText = false, isVideo = false, isImage = false, width = null, height = null,
                    thumbnail = null
                )
            )
        ),
        people[3]
    )

    val posts = listOf(post1, post2, post3, post4)

    // Up to four, the fixed posts come back in their declared order.
    return if (count <= posts.size) {
        posts.take(count)
    } else {
        val allPosts = posts.toMutableList()
        // Starts after the four originals so generated ids continue from "5" and never repeat an
        // existing one.
        var index = posts.size
        while (index < count) {
            // Cycles through the originals: index 4 reuses post1, index 5 post2, index 7 post4,
            // and index 8 post1 again.
            val original = posts[index % posts.size]
            // Only id, title and summary change, each suffixed with the same number. With count =
            // 6 the extras are id "5" titled "Company Picnic This Weekend 5" and id "6" titled
            // "New Health Benefits Available 6".
            allPosts.add(original.copy(id = (index + 1).toString(), title = "${original.title} ${index + 1}", summary = "${original.summary} ${index + 1}"))
            index++
        }
        allPosts
    }
}
