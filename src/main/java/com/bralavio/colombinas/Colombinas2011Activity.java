/*
 * Root Titanium activity for the app, inheriting all launch behaviour from TiRootActivity
 * unchanged.
 */
package com.bralavio.colombinas;

import org.appcelerator.titanium.TiRootActivity;

public final class Colombinas2011Activity extends TiRootActivity
{
}
