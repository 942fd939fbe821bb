package com.rendatro.pidroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fr.pcsoft.wdjava.ui.activite.WDActiviteLanceur;

/**
 * Start command: runs the app's launcher activity on Robolectric, its Android host here. The host starts the
 * activities that the app asks for, lets the main looper run, prints the texts on screen and writes a screenshot
 * to target/pidroid.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage
{
	private final List<Activity> activites = new ArrayList<>();

	@Test
	public void demarrer() throws Exception
	{
		activites.add(Robolectric.buildActivity(WDActiviteLanceur.class).setup().get());
		System.out.print(ecran(activites.get(0)));
		// The app works on the main looper and on worker threads: run until the screen stays the same.
		String ecran = "";
		for (int n = 0, stable = 0; n < 200 && stable < 10; n++)
		{
			executer();
			String nouveau = ecran(devant());
			stable = nouveau.equals(ecran) ? stable + 1 : 0;
			if (stable == 0)
			{
				System.out.print(nouveau);
			}
			ecran = nouveau;
			Thread.sleep(50);
		}
		capturer(devant().getWindow().getDecorView(), dialogue(), new File("target/pidroid.png"));
	}

	// Lets the main looper run and starts each activity that the app started.
	private void executer()
	{
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
		{
			try
			{
				Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activites.add(Robolectric.buildActivity(classe, intent).setup().get());
			}
			catch (ClassNotFoundException e)
			{
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Activity devant()
	{
		for (int i = activites.size() - 1; i > 0; i--)
		{
			if (!activites.get(i).isFinishing())
			{
				return activites.get(i);
			}
		}
		return activites.get(0);
	}

	private static View dialogue()
	{
		Dialog dialogue = ShadowDialog.getLatestDialog();
		return dialogue != null && dialogue.isShowing() ? dialogue.getWindow().getDecorView() : null;
	}

	// The texts that the activity and its dialog show.
	private static String ecran(Activity activite)
	{
		String dialogue = textes(dialogue());
		return "== " + activite.getClass().getName() + " | title: " + activite.getTitle() + "\n" + textes(activite.getWindow().getDecorView())
				+ (dialogue.isEmpty() ? "" : "== Dialog\n" + dialogue);
	}

	private static String textes(View vue)
	{
		StringBuilder sb = new StringBuilder();
		if (vue == null || vue.getVisibility() != View.VISIBLE)
		{
			return "";
		}
		if (vue instanceof TextView && ((TextView) vue).getText().length() > 0 && vue.getGlobalVisibleRect(new Rect()))
		{
			sb.append("   ").append(((TextView) vue).getText()).append('\n');
		}
		if (vue instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++)
			{
				sb.append(textes(((ViewGroup) vue).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	// Draws the screen, and the dialog over it in the middle, into a PNG file.
	private static void capturer(View ecran, View dialogue, File fichier) throws Exception
	{
		Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		ecran.draw(canvas);
		if (dialogue != null && dialogue.getWidth() > 0)
		{
			canvas.drawColor(0x99000000);
			canvas.translate((ecran.getWidth() - dialogue.getWidth()) / 2f, (ecran.getHeight() - dialogue.getHeight()) / 2f);
			dialogue.draw(canvas);
		}
		fichier.getParentFile().mkdirs();
		try (FileOutputStream sortie = new FileOutputStream(fichier))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		System.out.println("== Screenshot: " + fichier.getPath());
	}
}
