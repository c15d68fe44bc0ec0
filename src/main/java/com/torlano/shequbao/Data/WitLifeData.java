/*
 * Data element holding a note id; updateValue copies it from the entry keyed by R.id.tv_note_id
 * and returns false even then.
 */
package com.torlano.shequbao.Data;

import android.util.SparseArray;

import com.torlano.shequbao.R;

public class WitLifeData extends DataElement {


    private String noteID;


    public String getNoteID() {
        return noteID;
    }

    public void setNoteID(String noteID) {
        this.noteID = noteID;
    }
    @Override
    public boolean updateValue(SparseArray<Object> saValue) {
        this.noteID = (String) saValue.get(R.id.tv_note_id);
        return false;
    }

}
