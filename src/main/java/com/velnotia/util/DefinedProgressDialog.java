package com.velnotia.util;

import android.annotation.SuppressLint;

@SuppressLint("InflateParams")
public class DefinedProgressDialog {

}
