/*
 * Activity that only shows the R.layout.test layout.
 */
package com.vellavik.jr.financial.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vellavik.jr.financial.R;

public class TestViewActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.test);

  }

}
