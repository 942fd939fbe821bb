/*
 * Label field whose value is its libelle text: getString returns it and setValeur goes through
 * setLibelle. creerVue builds a TextView with that text and applies the label font and colour only
 * when they are set.
 */
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Libellé : sa valeur est son texte.
 */
public class WDLibelle extends BaseChamp
{
	// Valeurs gardées, sans effet sur l'écran Android
	private int typeSaisie;
	private WDObjet masqueSaisie;
	private int cadrageHorizontal;
	private int cadrageVertical;
	private int ellipse;

	public void setTypeSaisie(int type)
	{
		typeSaisie = type;
	}

	public void setMasqueSaisie(WDObjet masque)
	{
		masqueSaisie = masque;
	}

	public void setCadrageHorizontal(int cadrage)
	{
		cadrageHorizontal = cadrage;
	}

	public void setCadrageVertical(int cadrage)
	{
		cadrageVertical = cadrage;
	}

	public void setEllipse(int ellipse)
	{
		this.ellipse = ellipse;
	}

	@Override
	public String getString()
	{
		return libelle;
	}

	@Override
	public void setValeur(String s)
	{
		setLibelle(s);
	}

	@Override
	protected View creerVue(Context context)
	{
		TextView texte = new TextView(context);
		texte.setText(libelle);
		if (policeLibelle != null)
		{
			policeLibelle.applyToTextView(texte);
		}
		// The colour is applied only when estCouleur accepts it; otherwise the TextView keeps its
		// default text colour.
		if (estCouleur(couleurLibelle))
		{
			texte.setTextColor(couleurAndroid(couleurLibelle));
		}
		return texte;
	}
}
