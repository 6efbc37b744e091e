/*
 * Empty AppCompatActivity subclass that adds no behavior of its own.
 */
package com.veltetra.h5.main;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
