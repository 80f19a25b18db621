/*
 * Displays the tax documents in a Compose list hosted by a modal fragment. onCreateView puts
 * MainView into a ComposeView. onViewCreated sets the toolbar title and asks the view model to
 * load the documents, and the refresh callback given to loadView repeats that request. MainView
 * collects the view model's taxDocuments state and renders a leading spacer followed by one row
 * per document. Tapping a row navigates to the file viewer for that file.
 */
package com.syrero.bamboo.features.payroll.taxDocuments

import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import compose.basicviews.loadView
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import app.navigation.NavDirections
import payroll.taxdocuments.ui.TaxDocumentRow
import payroll.taxdocuments.ui.TaxDocumentsSingletons
import payroll.taxdocuments.ui.TaxDocumentsViewModel

/**
 * Shows the list of tax documents.
 */
class TaxDocumentsFragment : ModalFragment() {

    private val viewModel: TaxDocumentsViewModel by viewModels()

    @Composable
    private fun MainView() {
        // Collection pauses while the lifecycle is below STARTED, and each new emission triggers
        // recomposition.
        val documentsData by viewModel.taxDocuments.collectAsStateWithLifecycle()
        loadView(
            viewModel = viewModel,
            onRefresh = { viewModel.requestTaxDocuments(null) },
            content = {
                LazyColumn {
                    // The spacer is always the first item, even before any documents arrive.
                    item(content = TaxDocumentsSingletons.spacerContent)

                    // While documentsData or its documents list is null, only the spacer shows.
                    // Keys fall back to missing-id- plus the index, so two id-less documents at
                    // positions 0 and 1 get distinct keys, missing-id-0 and missing-id-1.
                    documentsData?.documents?.let { documents ->
                        itemsIndexed(
                            items = documents,
                            contentType = { _, _ -> null },
                            key = { index, document -> document.id ?: "missing-id-$index" },
                        ) { _, document ->
                            // Row click opens the file viewer for the tapped file
                            TaxDocumentRow(
                                document,
                                { file ->
                                    val action = NavDirections.fileInfoAction(file)
                                    // Navigation goes through this fragment's NavController, using
                                    // the file passed back by the row.
                                    findNavController().navigate(action)
                                },
                                false,
                            )
                        }
                    }
                }
            },
        )
    }


    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // MainView recomposes inside this view for as long as the fragment's view exists.
        composeView.setContent { MainView() }

        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If getMainActivity returns null, the title is simply not set.
        getMainActivity()?.setToolbarTitle(getString(R.string.tax_documents_title))
        // This load runs every time the view is created, using the same null argument as the
        // refresh callback.
        viewModel.requestTaxDocuments(null)
    }
}
