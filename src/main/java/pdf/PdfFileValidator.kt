package pdf

import android.os.Environment
import java.io.File

/**
 * Whether a promotion PDF is already on the device: the download service saves them in the public
 * Downloads folder under their file name, with ".pdf" added when the name lacks it (as the PDF
 * viewer looks them up).
 */
object PdfFileValidator {

    private const val PDF_EXTENSION = ".pdf"

    @JvmStatic
    fun isFileDownloaded(fileName: String): Boolean {
        if (fileName.isBlank()) return false
        val name = if (fileName.endsWith(PDF_EXTENSION)) fileName else fileName + PDF_EXTENSION
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        return File(directory, name).exists()
    }
}
