package dialogs

import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teldatec.features.postorder.R

/** Plain information sheets: a title, a message and a button that closes the sheet. */
object InfoDialogs {
    fun show(activity: AppCompatActivity, title: String, message: String) {
        val dialog = BottomSheetDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.info_dialog_sheet, null)
        view.findViewById<TextView>(R.id.info_title).text = title
        view.findViewById<TextView>(R.id.info_message).text = message
        view.findViewById<Button>(R.id.info_close).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }
}
