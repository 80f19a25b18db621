/*
 * Renders a header in the surface colour above a lazy list of files. Each row shows the file's
 * icon and name, and a second line with an inline icon followed by the file's category. Tapping a
 * row passes that FileData to onFileClicked. A null list is drawn the same way as an empty one, so
 * only the header and the two spacer items appear.
 */
package calmeza.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import com.syrero.android.models.files.FileData
import compose.basicviews.HeaderView
import rows.compose.ListItem
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig

@Composable
fun FileSearchList(
    list: List<FileData>?,
    headerTextRes: Int,
    onFileClicked: (file: FileData) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Read once and passed to both the header's background modifier and its backgroundColor
        // parameter, so both use the same theme surface colour.
        val backgroundColor = LocalColors.current.surface

        HeaderView(
            title = stringResource(id = headerTextRes),
            modifier = Modifier.background(color = backgroundColor),
            backgroundColor = backgroundColor
        )


        LazyColumn {
            // The top and bottom spacers come from shared lambdas and always sit before and after
            // the file rows, whatever the list size.
            item(content = FileSearchListSingletons.topSpacerLambda)

            // Keys must be unique within the LazyColumn, and every file with a null id falls back
            // to a key built from its position in the list.
            itemsIndexed(
                items = list ?: emptyList(),
                key = { index, file -> file.id ?: "index-$index" },
                itemContent = { _, file ->

                    ListItem(
                        leftConfig = LeftConfig.WrappedIconCompose(iconResId = file.iconResourceId, null),
                        middleConfig = MiddleConfig.CustomCompose(
                            primary = buildAnnotatedString { append(file.name.orEmpty()) },
                            secondary = buildAnnotatedString {
                                // The "folderIcon" id must match the key in inlineContentMap
                                // below. For that id, text layout reserves a 20 by 20 sp slot,
                                // centred vertically, ahead of the category text.
                                appendInlineContent(
                                    id = "folderIcon"
                                )
                                // A null category leaves only the inline icon on this line, and a
                                // null name gives an empty primary line.
                                append(file.category.orEmpty())
                            },
                            inlineContentMap = mapOf(
                              "folderIcon" to InlineTextContent(
                                  placeholder = Placeholder(
                                      width = 20.sp,
                                      height = 20.sp,
                                      placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                                  ),
                                  children = FileSearchListSingletons.fileNameLambda
                              )
                            )
                        ),
                        onClick = { onFileClicked(file) }
                    )
                }
            )

            item(content = FileSearchListSingletons.bottomSpacerLambda)
        }
    }
}
