// Stand-in for com.github.barteksc:android-pdf-viewer (not served by the registry): the error
// callback of PDFView.Configurator.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
