/*
 * Declares an empty package-private class with no members.
 */
package com.talronex.ble.ui.activity;

class PlaceholderHolder {}
