package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Champ de saisie : sa valeur est le texte saisi. Une saisie de l'utilisateur lance l'évènement
 * {@link #modification()} quand il est écouté ; une affectation par le code ne le lance pas.
 */
public class WDChampSaisie extends BaseChamp
{
	private String valeur = "";
	private String imageFond = "";
	private boolean ecouteurModification = false;
	private EditText saisie = null;

	/**
	 * Cadre du champ, par un fichier associé du projet (nom comparé sans la casse).
	 */
	public void setImageFond(String image)
	{
		imageFond = image;
	}

	public void activerEcouteurModification()
	{
		ecouteurModification = true;
	}

	/**
	 * Évènement de modification par l'utilisateur.
	 */
	public void modification()
	{
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public void setValeur(String s)
	{
		valeur = s;
		if (saisie != null)
		{
			saisie.setText(s);
		}
	}

	@Override
	protected View creerVue(Context context)
	{
		LinearLayout champ = new LinearLayout(context);
		champ.setOrientation(LinearLayout.VERTICAL);
		if (presenceLibelle && !libelle.isEmpty())
		{
			TextView texte = new TextView(context);
			texte.setText(libelle);
			champ.addView(texte);
		}
		saisie = new EditText(context);
		saisie.setSingleLine();
		saisie.setText(valeur);
		int idFond = getIdRessource(imageFond);
		if (idFond != 0)
		{
			saisie.setBackgroundResource(idFond);
		}
		saisie.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int debut, int nombre, int apres)
			{
			}

			public void onTextChanged(CharSequence s, int debut, int avant, int nombre)
			{
			}

			public void afterTextChanged(Editable s)
			{
				// Un texte égal à la valeur vient d'une affectation par le code.
				if (s.toString().equals(valeur))
				{
					return;
				}
				valeur = s.toString();
				if (ecouteurModification)
				{
					executerEvenement(new Runnable()
					{
						public void run()
						{
							modification();
						}
					});
				}
			}
		});
		champ.addView(saisie, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return champ;
	}
}
