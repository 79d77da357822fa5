/*
 * Dialog that switches the API base URL used by ApiClient. Two radio buttons choose fixed hosts
 * and the text field takes any URL. The choice is kept in the "debug.config" preferences as a mode
 * number (1, 2 or 3) plus the typed URL. The saved state is put back into the views before the
 * listeners are attached, so restoring it does not rewrite the preferences or the base URL.
 */
package com.vellavik.jr.financial.debug;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.util.PrefsStore;

import okhttp3.HttpUrl;

public class DebugDialog extends DialogFragment {
  PrefsStore prefs;
  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;
  @BindView(R.id.editText)
  EditText mEditText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, getTheme());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.debug_dialog, container, false);
    ButterKnife.bind(this, v);

    prefs = PrefsStore.open("debug.config");
    // The stored mode is used directly as the child index, so the default mode 2 checks the third
    // child of the group.
    int checkedIndex = prefs.getInt("sp_api_mode", 2);
    RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(checkedIndex);
    radioButton.setChecked(true);

    mEditText.setText(prefs.getString("sp_api", "http://"));
    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          // Any other checked id leaves the mode and the base URL unchanged.
          case R.id.radioButton:
            prefs.putInt("sp_api_mode", 1);
            ApiClient.setBaseUrl("http://203.0.113.10:9300");
            break;
          case R.id.radioButton2:
            prefs.putInt("sp_api_mode", 2);
            ApiClient.setBaseUrl("https://api.wealth.example");
            break;
        }
      }
    });
    mEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only text that okhttp accepts as a full http or https URL is applied, so partly typed
        // text is skipped. Each valid text along the way is applied and saved as mode 3 while the
        // user types.
        if (HttpUrl.parse(s.toString()) != null) {
          ApiClient.setBaseUrl(s.toString());
          prefs.putInt("sp_api_mode", 3);
          prefs.putString("sp_api", s.toString());
        }
      }
    });
    return v;
  }

}
