/*
 * Scans a payment card from a CameraX preview. Each analyzed frame is converted from YUV to RGB,
 * rotated upright and cropped to the on-screen area given by setLayoutCoordinates, then passed to
 * ML Kit text recognition. The recognized text is parsed into the shared cardDetails object. Once
 * that object holds a number, the callback given to startScanning receives it and the camera is
 * unbound. startScanning must run before frames arrive, and each frame is closed only after its
 * recognition task completes.
 */
package com.jalladex.carrefouruae.features.payment.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.camera.core.ImageProxy
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.lifecycle.LifecycleOwner
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.CameraXPreviewView
import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.YuvToRgbConverter
import com.cysanex.base.model.data.CardDetailsData
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class CreditDebitCardScanningView(
    context: Context,
    attrs: AttributeSet,
) : CameraXPreviewView(context, attrs) {
    /**
     * Set only by startScanning; if analyzeImage invokes it before then, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onResult: (CardDetailsData) -> Unit
    private var layoutCoordinates: LayoutCoordinates? = null
    /**
     * One instance is kept across frames, so an expiry date or name read from an earlier frame
     * stays and is delivered together with a number found later.
     */
    private val cardDetails = CardDetailsData(null, null)
    /** One recognizer for all frames, made when the first frame arrives. */
    private val recognizer by lazy { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }

    private fun rotateBitmap(
        bitmap: Bitmap,
        rotationDegrees: Int,
    ): Bitmap {
        val matrix = android.graphics.Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // For 90 or 270 degrees the matrix swaps the dimensions, so a 640x480 frame becomes
        // 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    private fun captureCroppedFrame(image: ImageProxy): Bitmap {
        // When the view is detached there is no offset, so the crop starts at 0,0.
        val coordinates = if (isAttachedToWindow) layoutCoordinates else null
        val offset = coordinates?.positionInWindow()
        val rotationDegrees = image.imageInfo.rotationDegrees
        val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)

        val yuvToRgbConverter = YuvToRgbConverter(context)
        yuvToRgbConverter.convert(image.image!!, bitmap)
        val fullBitmap = rotateBitmap(bitmap, rotationDegrees)

        val x = offset?.x ?: 0f
        val y = offset?.y ?: 0f
        val width = layoutCoordinates?.size?.width ?: 0
        val height = layoutCoordinates?.size?.height ?: 0
        // Maps window pixels to bitmap pixels by treating the frame as spanning the display width.
        // For example, a 480-wide bitmap on a 1080-wide display gives a scale of about 0.444, so a
        // y offset of 600 crops from row 266.
        val scale = fullBitmap.width.toFloat() / context.resources.displayMetrics.widthPixels.toFloat()
        return Bitmap.createBitmap(
            fullBitmap,
            (x * scale).toInt(),
            (y * scale).toInt(),
            (width * scale).toInt(),
            (height * scale).toInt(),
        )
    }

    /**
     * Keeps lines that, once trimmed, are exactly four digits from 0 to 9, as when each group of
     * the number is read as its own line.
     */
    private fun filterCardNumberLines(lines: List<String>): List<String> =
        lines.filter { line ->
            line.trim().matches("[0-9]{4}".toRegex())
        }

    /**
     * Accepts only letters, hyphens and whitespace, so "AB CD" passes, while digits, slashes or an
     * empty string fail.
     */
    private fun isHolderName(name: String): Boolean =
        name.matches("^[[a-zA-Z]\\-\\s]+$".toRegex())

    private fun extractCardDetails(recognizedText: String) {
        val elements = recognizedText.split("\n")
        val filteredLines = filterCardNumberLines(elements)

        when {
            // Four standalone four-digit lines take priority; in that case the expiry date and
            // name are not read from this frame.
            filteredLines.size >= 4 -> {
                val extractedLines = filteredLines.take(4)
                // joinToString with an empty separator stores the four groups as "12345678...".
                cardDetails.number = extractedLines.joinToString("")
            }
            else -> {
                for (index in elements.indices) {
                    // Spaces are removed only for the checksum, so a stored number such as "4111
                    // 1111 1111 1111" keeps its spacing.
                    val line = elements[index].replace(" ", "")
                    if (isValidCardNumber(line)) {
                        // There is no break here, so a later valid line overwrites an earlier one.
                        cardDetails.number = elements[index]
                    }
                    if (elements[index].length >= 5) {
                        if (elements[index].contains("/")) {
                            // Takes the last five characters, so "VALID THRU 12/25" yields
                            // "12/25". The pattern allows months 00 to 19.
                            val potentialExpireDate = elements[index].substring(elements[index].length - 5)
                            if (potentialExpireDate.matches("^[0-1][0-9][/][0-9][0-9]".toRegex())) {
                                cardDetails.expireDate = elements[index].substring(elements[index].length - 5)
                                val cvvLine = elements.getOrNull(index + 1)
                                if (cvvLine != null) {
                                    // Removes the labels in any case, so a line reading only "CVV"
                                    // becomes empty and the name is looked for on the line before
                                    // the date.
                                    val cleanedCvvLine = cvvLine.replace("CVV", "", ignoreCase = true).replace("CVC", "", ignoreCase = true)
                                    when {
                                        cleanedCvvLine.isEmpty() -> {
                                            // Name is between the number and control data
                                            val potentialName = elements.getOrNull(index - 1)
                                            if (!potentialName.isNullOrEmpty() && isHolderName(potentialName)) {
                                                cardDetails.name = potentialName
                                            }
                                        }
                                        isHolderName(cleanedCvvLine) -> {
                                            // Name follows the control data
                                            cardDetails.name = cleanedCvvLine
                                        }
                                    }
                                    // Parsing stops at the first date that has a following line,
                                    // so a number printed after it is not checked in this frame.
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun ignoreFailure(exception: Exception) {
        // Don't process any failure
    }

    /**
     * Runs from the complete listener, so the frame is released after both success and failure,
     * letting CameraX deliver the next one.
     */
    private fun closeImageProxy(imageProxy: ImageProxy, task: Task<Text>) {
        imageProxy.image?.close()
        imageProxy.close()
    }

    /**
     * Stores the callback before setupCamera starts delivering frames to analyzeImage.
     */
    fun startScanning(lifecycleOwner: LifecycleOwner, onResult: (CardDetailsData) -> Unit) {
        this.onResult = onResult
        setupCamera(lifecycleOwner)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyzeImage(image: ImageProxy) {
        // Frames without a backing Image are skipped, which keeps the non-null assertion in
        // captureCroppedFrame from failing.
        image.image?.let { media ->
            val inputImage = captureCroppedFrame(image).let { bitmap ->
                InputImage.fromBitmap(bitmap, 0)
            }

            // Recognition is asynchronous; the listeners run once the task finishes.
            recognizer.process(inputImage)
                .addOnSuccessListener { recognizedText ->
                    if (recognizedText.text.isNotEmpty()) {
                        extractCardDetails(recognizedText.text)
                        // The number may come from this frame or an earlier one, because
                        // cardDetails persists between frames.
                        if (cardDetails.number != null) {
                            onResult.invoke(cardDetails)
                            unbindCamera()
                        }
                    }
                }
                .addOnFailureListener { exception ->
                    ignoreFailure(exception)
                }
                .addOnCompleteListener { task ->
                    closeImageProxy(image, task)
                }
        }
    }

    /**
     * The stored coordinates supply the offset and size used to crop each frame.
     */
    fun setLayoutCoordinates(lc: LayoutCoordinates) {
        layoutCoordinates = lc
    }

    /**
     * Luhn checksum. Working from the rightmost digit, every second digit is doubled and the
     * digits of each result are summed. For "4111111111111111", the doubled digits give 14 plus 8
     * from the leading 4, the rest give 8, and the total of 30 is valid.
     */
    fun isValidCardNumber(cardNo: String): Boolean {
        var nSum = 0
        var isSecond = false
        // Lengths outside 13 to 19, or any non-digit character, return false.
        if (cardNo.length >= 13 && cardNo.length <= 19) {
            for (i in cardNo.length - 1 downTo 0) {
                if (cardNo[i] < '0' || cardNo[i] > '9') {
                    return false
                }
                var d = cardNo[i] - '0'
                if (isSecond) {
                    d *= 2
                }
                // we add two digits
                // to handle cases that make two digits after doubling
                nSum += d / 10
                nSum += d % 10
                isSecond = !isSecond
            }
            return nSum % 10 == 0
        }
        return false
    }
}
