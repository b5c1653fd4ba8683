/*
 * Gives assignRingtone the row id of the tapped contact. The cursor adapter takes that id from the
 * _ID column, so it is the contact's id.
 */
package app.ringtone.editor.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.valridor.ringtonemaker.activity.ChooseContactActivity;

public class ContactClickListener implements AdapterView.OnItemClickListener {
    public final ChooseContactActivity activity;

    public ContactClickListener(ChooseContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.assignRingtone(id);
    }
}
