/*
 * Lets the user pick an ARGB colour through four channels, each shown both as a seek bar and as an
 * editable number, with a sample panel painted in the current colour. The caller's colour arrives
 * as the int extra BgColor and is spread over the bars and fields; OK returns the combined colour
 * under the same key, and Cancel just closes. The fireOnChange flag keeps the two inputs from
 * feeding each other: while a bar is dragged the bars write the text fields, otherwise edits in
 * the fields move the bars.
 */
package com.miui.control.panel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPicker extends Activity {
	private LinearLayout llSample;
	private EditText tvBgRed;
	private EditText tvBgGreen;
	private EditText tvBgBlue;
	private EditText tvBgAlpha;
	private SeekBar sbBgRed;
	private SeekBar sbBgGreen;
	private SeekBar sbBgBlue;
	private SeekBar sbBgAlpha;
	/**
	 * True except while a seek bar is being dragged; onProgressChanged copies progress into the
	 * text fields only when it is false, and the text watchers move the bars only when it is true,
	 * which breaks the text-to-bar-to-text loop.
	 */
	private Boolean fireOnChange = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.colorpicker);

		InitView();
		InitButtonListener();

		// With no extras the colour stays 0, so all four channels, alpha included, become 0 and
		// replace the defaults InitView set (alpha 200).
		Bundle extras = getIntent().getExtras();
		int color = 0;
		if (extras != null) {
			color = extras.getInt("BgColor");
		}
		llSample.setBackgroundColor(color);
		sbBgRed.setProgress(Color.red(color));
		sbBgGreen.setProgress(Color.green(color));
		sbBgBlue.setProgress(Color.blue(color));
		sbBgAlpha.setProgress(Color.alpha(color));
		tvBgRed.setText(String.valueOf(Color.red(color)));
		tvBgGreen.setText(String.valueOf(Color.green(color)));
		tvBgBlue.setText(String.valueOf(Color.blue(color)));
		tvBgAlpha.setText(String.valueOf(Color.alpha(color)));
	}

	private void InitView() {
		llSample = ((LinearLayout) findViewById(R.id.llSample));
		tvBgRed = ((EditText) findViewById(R.id.tvBgRed));
		tvBgGreen = ((EditText) findViewById(R.id.tvBgGreen));
		tvBgBlue = ((EditText) findViewById(R.id.tvBgBlue));
		tvBgAlpha = ((EditText) findViewById(R.id.tvBgAlpha));
		sbBgRed = ((SeekBar) findViewById(R.id.sbBgRed));
		sbBgGreen = ((SeekBar) findViewById(R.id.sbBgGreen));
		sbBgBlue = ((SeekBar) findViewById(R.id.sbBgBlue));
		sbBgAlpha = ((SeekBar) findViewById(R.id.sbBgAlpha));

		// These defaults are applied before InitButtonListener attaches any listener, so they
		// trigger no callbacks.
		sbBgRed.setProgress(0);
		sbBgGreen.setProgress(0);
		sbBgBlue.setProgress(0);
		sbBgAlpha.setProgress(200);
		tvBgRed.setText("0");
		tvBgGreen.setText("0");
		tvBgBlue.setText("0");
		tvBgAlpha.setText("200");
		llSample.setBackgroundColor(Color.argb(sbBgAlpha.getProgress(),
				sbBgRed.getProgress(), sbBgGreen.getProgress(),
				sbBgBlue.getProgress()));
	}

	private void InitButtonListener() {
		SeekBar.OnSeekBarChangeListener mySeekBarListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The matching text field is rewritten only during a drag; a progress change set
				// from code or from a text edit leaves the field untouched.
				if (fireOnChange == false) {
					if (seekBar == sbBgRed) {
						tvBgRed.setText(String.valueOf(progress));
					} else if (seekBar == sbBgGreen) {
						tvBgGreen.setText(String.valueOf(progress));
					} else if (seekBar == sbBgBlue) {
						tvBgBlue.setText(String.valueOf(progress));
					} else if (seekBar == sbBgAlpha) {
						tvBgAlpha.setText(String.valueOf(progress));
					}
				}
				// Rebuilds the sample from all four bars on every change, e.g. alpha 200 with RGB
				// 0,0,0 gives 0xC8000000.
				llSample.setBackgroundColor(Color.argb(
						sbBgAlpha.getProgress(), sbBgRed.getProgress(),
						sbBgGreen.getProgress(), sbBgBlue.getProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				fireOnChange = false;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				fireOnChange = true;
			}
		};
		sbBgRed.setOnSeekBarChangeListener(mySeekBarListener);
		sbBgGreen.setOnSeekBarChangeListener(mySeekBarListener);
		sbBgBlue.setOnSeekBarChangeListener(mySeekBarListener);
		sbBgAlpha.setOnSeekBarChangeListener(mySeekBarListener);

		tvBgRed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Unparsable or empty text counts as 0 and values above 255 are capped, e.g.
				// typing 300 moves the bar to 255 while the field still reads 300.
				if (fireOnChange) {
					int value = 0;
					try {
						value = Integer.valueOf(s.toString());
					} catch (NumberFormatException ex) {
					}
					if (value > 255) {
						value = 255;
					}
					sbBgRed.setProgress(value);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});

		// The green, blue and alpha watchers below repeat the red field's parse-and-cap rule, each
		// for its own bar.
		tvBgGreen.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (fireOnChange) {
					int value = 0;
					try {
						value = Integer.valueOf(s.toString());
					} catch (NumberFormatException ex) {
					}
					if (value > 255) {
						value = 255;
					}
					sbBgGreen.setProgress(value);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});

		tvBgBlue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (fireOnChange) {
					int value = 0;
					try {
						value = Integer.valueOf(s.toString());
					} catch (NumberFormatException ex) {
					}
					if (value > 255) {
						value = 255;
					}
					sbBgBlue.setProgress(value);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});

		tvBgAlpha.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (fireOnChange) {
					int value = 0;
					try {
						value = Integer.valueOf(s.toString());
					} catch (NumberFormatException ex) {
					}
					if (value > 255) {
						value = 255;
					}
					sbBgAlpha.setProgress(value);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});

		// Cancel finishes without setting a result, so the caller receives the default canceled
		// result and no colour.
		LinearLayout btnCancel = (LinearLayout) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout btnOk = (LinearLayout) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle extras = new Bundle();
				// Packs the four bar positions into one ARGB int, the same BgColor extra format
				// that onCreate reads back.
				int argb = Color.argb(sbBgAlpha.getProgress(),
						sbBgRed.getProgress(), sbBgGreen.getProgress(),
						sbBgBlue.getProgress());
				extras.putInt("BgColor", argb);

				Intent intent = new Intent();
				intent.putExtras(extras);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
