// Stand-in for com.github.barteksc:android-pdf-viewer (not served by the registry): the scroll
// handle type PDFView.Configurator.scrollHandle takes. The stand-in view draws no handle.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
