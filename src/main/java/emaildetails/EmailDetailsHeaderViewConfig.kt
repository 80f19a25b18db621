/*
 * Holds the header's avatar URL and its name, recipient and date labels, each nullable.
 */
package emaildetails

data class EmailDetailsHeaderViewConfig(
  val avatarImageUrl: String?,
  val nameLabel: String?,
  val toLabel: String?,
  val dateLabel: String?
)
