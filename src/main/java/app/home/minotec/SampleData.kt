/*
 * Builds a fixed list of in-memory feed posts whose authors come from a private list of four
 * people. The components cover an image file, a poll, a PDF document, a video and a script file.
 * samplePosts constructs four base posts on every call and stamps their dates relative to the
 * current clock. It then either trims that list or pads it by cycling through the bases with
 * renumbered ids and suffixed titles and summaries. Only the people list lives outside a call, and
 * each post reaches it by index.
 */
package app.home.minotec

import com.syrero.android.models.Person
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECComponentPoll
import com.syrero.android.models.minoTec.ECComponentType
import com.syrero.bamboodata.models.minoTec.ECGroup
import com.syrero.bamboodata.models.minoTec.ECLocationDate
import com.syrero.bamboodata.models.minoTec.ECPollOption
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.FileService
import java.util.Calendar

/**
 * Posts pick authors by index 0 to 3, so shrinking this list below four entries makes samplePosts
 * throw IndexOutOfBoundsException.
 */
private val people = listOf(
    Person(
        userId = 101,
        employeeId = 1001,
        displayFirstName = "Sarah",
        lastName = "Johnson",
        photoUrl = "https://example.com/photos/sarah.jpg",
        phone = "555-123-4567",
        email = "sarah.johnson@company.example",
        jobTitle = "HR Director",
        preferredName = "Sarah"
    ),
    Person(
        userId = 102,
        employeeId = 1002,
        displayFirstName = "Michael",
        lastName = "Chen",
        photoUrl = "https://example.com/photos/michael.jpg",
        phone = "555-234-5678",
        email = "michael.chen@company.example",
        jobTitle = "Benefits Manager",
        preferredName = "Mike"
    ),
    Person(
        userId = 103,
        employeeId = 1003,
        displayFirstName = "Jessica",
        lastName = "Martinez",
        photoUrl = "https://example.com/photos/jessica.jpg",
        phone = "555-345-6789",
        email = "jessica.martinez@company.example",
        jobTitle = "Facilities Coordinator",
        preferredName = "Jess"
    ),
    Person(
        userId = 104,
        employeeId = 1004,
        displayFirstName = "David",
        lastName = "Wilson",
        photoUrl = "https://example.com/photos/david.jpg",
        phone = "555-456-7890",
        email = "david.wilson@company.example",
        jobTitle = "Talent Acquisition Manager",
        preferredName = "Dave"
    )
)

/**
 * Returns exactly count posts for any non-negative count; a negative count reaches take, which
 * throws IllegalArgumentException.
 */
fun samplePosts(count: Int): List<ECPost> {
    // Each timestamp is computed from Calendar.getInstance at call time, so ages stay relative to
    // now: this post is two days old, the next eight hours, the third 45 minutes and the fourth
    // one year.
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
                postId = 1, type = ECComponentType.FileType, sequence = 2,
                objectData = ECComponentFile(
                    id = 1, uuid = "file-uuid-1", service = FileService.BOX,
                    filename = "picnic_image.jpg", ext = "jpg", title = "Company Picnic Image",
                    kind = "image", size = 1024, mimeType = "image/jpeg", boxFileId = "box-file-1",
                    isMedia = true, isVideo = false, isImage = true, width = 800, height = 600,
                    thumbnailUrl = "https://example.com/thumbnail1.jpg"
                )
            )
        ),
        people[0]
    )

    // The poll's end date is likewise seven days after the call, and its three options carry
    // preset vote counts.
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
                postId = 2, type = ECComponentType.PollType, sequence = 1,
                objectData = ECComponentPoll(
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
                postId = 2, type = ECComponentType.FileType, sequence = 2,
                objectData = ECComponentFile(
                    id = 2, uuid = "file-uuid-2", service = FileService.BOX,
                    filename = "benefits_guide.pdf", ext = "pdf", title = "2025 Benefits Guide",
                    kind = "document", size = 2048, mimeType = "application/pdf", boxFileId = "box-file-2",
                    isMedia = false, isVideo = false, isImage = false, width = null, height = null,
                    thumbnailUrl = null
                )
            )
        ),
        people[1]
    )

    // This post passes null for its component list, while post4 passes null for its group list, so
    // the set includes a post lacking each.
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

    // Carries two file components, a video with thumbnail and dimensions and a script file with
    // neither, both at sequence 1.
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
                postId = 4, type = ECComponentType.FileType, sequence = 1,
                objectData = ECComponentFile(
                    id = 4, uuid = "file-uuid-4", service = FileService.BOX,
                    filename = "welcome_video.mp4", ext = "mp4", title = "Welcome Video",
                    kind = "video", size = 5120, mimeType = "video/mp4", boxFileId = "box-file-4",
                    isMedia = true, isVideo = true, isImage = false, width = 1280, height = 720,
                    thumbnailUrl = "https://example.com/thumbnail4.jpg"
                )
            ),
            ECComponent(
                postId = 4, type = ECComponentType.FileType, sequence = 1,
                objectData = ECComponentFile(
                    id = 5, uuid = "file-uuid-5", service = FileService.BOX,
                    filename = "welcome_script.js", ext = "js", title = "Welcome Script",
                    kind = "code", size = 512, mimeType = "text/javascript", boxFileId = "box-file-5",
                    isMedia = false, isVideo = false, isImage = false, width = null, height = null,
                    thumbnailUrl = null
                )
            )
        ),
        people[3]
    )

    // The order of this list decides which base each padded index repeats.
    val posts = listOf(post1, post2, post3, post4)

    // Counts up to four just trim the bases, so count 0 gives an empty list and count 2 gives the
    // first two posts.
    return if (count <= posts.size) {
        posts.take(count)
    } else {
        // Starts from all four bases and appends copies until the list holds count items.
        val allPosts = posts.toMutableList()
        // index is the position of the next post to add, and index + 1 becomes its id.
        var index = posts.size
        while (index < count) {
            // The modulo cycles the bases: with count 6, index 4 picks posts[0] and index 5 picks
            // posts[1].
            val original = posts[index % posts.size]
            // Ids continue after the bases, so count 6 yields copies with ids "5" and "6" and with
            // title and summary ending in " 5" and " 6". Only these three fields differ from the
            // base post.
            allPosts.add(original.copy(id = (index + 1).toString(), title = "${original.title} ${index + 1}", summary = "${original.summary} ${index + 1}"))
            index++
        }
        // Returned as the mutable list itself, typed as List.
        allPosts
    }
}
