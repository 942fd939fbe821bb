package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDChaine;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SoapCompositeValue extends AbstractSoapValue implements KvmSerializable, Cloneable
{
	final private static String[] messages = new String[] {
		decryptChars(toXorChars("")),
		decryptChars(toXorChars("")),
		decryptChars(toXorChars("")),
		};

	private static final Class	ownClass	= SoapCompositeValue.class;

	protected ArrayList<SoapValue>	children	= null;

	protected String namespace = null;

	// Nombre d'enfants conservés lors d'un reset() ; les suivants sont supprimés.
	private int fixedCount					= 0;

	public SoapCompositeValue(int nb)
	{
		if(nb == 0)
		{
			this.children = new ArrayList<>();
		}
		else
		{
			this.children = new ArrayList<>(nb);
		}
		this.fixedCount = nb;
	}

	private static String decryptChars(final char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 45;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 95;
					break;
			}
			chars[i] ^= key;
		}

		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x5f;
		}
		return chars;
	}

	/**
	 * Permet de rechercher dans la liste d'une balise imbriquée, l'index de la première valeur qui a le nom indiqué.
	 * <p>
	 *
	 * @param itemName le nom recherché.
	 * @param index    l'index à partir duquel la recherche est effectuée.
	 * @return l'index de la première valeur qui a le nom indiqué. -1 si non localisé.
	 */
	public int indexOfName(String itemName, int index)
	{
		int indexOfName = -1;
		int nb = this.children.size();
		for(int i = index;i < nb;i++)
		{
			if(children.get(i).getName().equals(itemName))
			{
				indexOfName = i;
				break;
			}
		}
		return indexOfName;
	}

	/**
	 * Permet de retourner l'enfant possédant l'index demandé.
	 * <p>
	 *
	 * @param index l'index concerné.
	 * @return l'enfant ou null.
	 */
	public SoapValue getChild(int index)
	{
		SoapValue value = null;
		if(this.children != null && (index >= 0 && index < children.size()))
		{
			value = children.get(index);
		}
		else
		{
			DebugLog.signalError(messages[1]);
		}
		return value;
	}

	@Override
	public void setValue(WDObjet wdObjet)
	{
		ElementSource source = wdObjet.checkType(ElementSource.class);
		if(source != null)
		{
			// Si on en a qu'un seul, on remet cela dans l'enfant...
			if(getPropertyCount() == 1 && source.countOccurrences() > 0L)
			{
				SoapValue child = getChild(0);
				child.setValue(source.getItem(0L));
				if(child != null && child.isComposite())
				{
					for(int i = 1;i < source.countOccurrences();i++)
					{
						child = child.copy();
						child.setValue(source.getItem(i));
						this.addChild(child);
					}
				}
			}
		}
		else if(getPropertyCount() == 1)
		{
			SoapValue child = getChild(0);
			if(child != null && child.isComposite())
			{
				child.setValue(wdObjet);
			}
		}
	}

	/**
	 * Permet d'ajouter un enfant à la suite des autres
	 * <p>
	 *
	 * @param childToAdd le child à ajouter
	 */
	public void addChild(SoapValue childToAdd)
	{
		DebugLog.assertTrue(!childToAdd.getName().equals(""), messages[2]);
		this.children.add(childToAdd);
	}

	public void setChild(SoapValue child, int index)
	{
		if(this.children != null && (index >= 0 && index < children.size()))
		{
			// Reprise du nom de l'enfant remplacé
			if(child.getName().equals(""))
			{
				child.setName(children.get(index).getName());
			}
			children.set(index, child);
		}
		else
		{
			DebugLog.signalError(messages[1]);
		}
	}

	/**
	 * Permet de récupérer les types automatiquement lorsque cette classe peut correspondre à lorsque l'on récupère une
	 * donnée. Cette méthode est donc appelée lorsque les éléments sont récupérés depuis un client SOAP.
	 * <p>
	 *
	 * @param obj l'objet à fusionner dans l'objet courant.
	 * @return true si tout c'est bien passé, false sinon.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean loadFrom(Object obj)
	{
		boolean loaded = true;
		if(obj instanceof SoapCompositeValue)
		{
			children = ((SoapCompositeValue) obj).children;
		}
		else if(obj instanceof KvmSerializable)
		{
			// On parcourt maintenant les propriétés à la recherche d'une propriété qui correspond à notre besoin
			KvmSerializable kvm = (KvmSerializable) obj;

			boolean[] consumedChilds = new boolean[children.size()];
			PropertyInfo info = new PropertyInfo();
			SoapValue child;
			int nbProperties = kvm.getPropertyCount();
			for(int i = 0;i < nbProperties;i++)
			{
				child = null;
				kvm.getPropertyInfo(i, null, info);
				// Dans le cas où il y a une correspondance sur le nom
				// alors la propriété fonctionne...
				int index = indexOfName(info.getName(), 0);
				if(index >= 0)
				{
					int realIndex = index;
					while(realIndex >= 0)
					{
						if(realIndex < consumedChilds.length && consumedChilds[realIndex] == false)
						{
							break;
						}
						// On n'a décidément pas de chance, on va chercher si il n'y en a pas un autre...
						realIndex = indexOfName(info.getName(), ++realIndex);
					}

					if(realIndex >= 0)
					{
						child = getChild(realIndex);
						// On vient préciser qu'il ne faut pas l'utiliser directement...
						if(realIndex < consumedChilds.length)
						{
							consumedChilds[realIndex] = true;
						}
					}
					else
					{
						// Aucun enfant libre : on ajoute une copie vidée du premier enfant de ce nom
						child = getChild(index).copy();
						child.reset();
						addChild(child);
					}
				}
				if(child != null)
				{
					child.loadFrom(kvm.getProperty(i));
				}
				else if(nbProperties == 1)
				{
					// Dans le cas où l'on est une propriété d'une autre valeur,
					// il faut pouvoir se tourner vers la propiété du dessous.
					return loadFrom(kvm.getProperty(0));
				}
			}
		}
		else if(obj instanceof Vector)
		{
			Vector vect = (Vector) obj;
			loaded = !vect.isEmpty() ? loadFrom(vect.get(0)) : false;
		}
		else
		{
			DebugLog.signalError(messages[0]);
			loaded = false;
		}
		return loaded;
	}

	/**
	 * Permet d'insérer un enfant dans la liste des propriétés à l'index demandé.
	 * L'index peut légèrement dépasser de manière à pouvoir effectuer des ajouts.
	 * <p>
	 *
	 * @param childToAdd l'enfant à ajouter.
	 * @param index      l'index auquel l'enfant sera inséré.
	 */
	public void insertChild(SoapValue childToAdd, int index)
	{
		DebugLog.assertTrue(!childToAdd.getName().equals(""), messages[2]);
		index = Math.max(0, Math.min(index, this.children.size()));
		this.children.add(index, childToAdd);
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	/**
	 * Vérifie si la valeur est complète.
	 * <p>
	 */
	@Override
	public boolean isComplete()
	{
		boolean complete = false;
		if(this.children != null && !this.children.isEmpty())
		{
			complete = true;
			for(int i = 0, length = children.size();i < length;i++)
			{
				if(!children.get(i).isComplete())
				{
					complete = false;
					break;
				}
			}
		}
		return complete;
	}

	@Override
	public Class getType()
	{
		return ownClass;
	}

	/**
	 * Permet de supprimer tous les enfants portant le nom indiqué.
	 * <p>
	 *
	 * @param name le nom sur lequel effectuer le tri.
	 */
	public void removeChildren(String name)
	{
		for(int i = children.size() - 1;i >= 0;i--)
		{
			if(children.get(i).getName().equals(name))
			{
				children.remove(i);
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		SoapCompositeValue clone = (SoapCompositeValue) super.clone();
		if(this.children != null)
		{
			// Permet de faire en sorte que l'objet cloné possède une liste des enfants différente
			clone.children = (ArrayList<SoapValue>) this.children.clone();

			// Boucle sur cette liste pour remplacer les enfants par un clone
			for(int i = 0, size = this.children.size();i < size;i++)
			{
				clone.children.set(i, children.get(i).copy());
			}
		}
		return clone;
	}

	/**
	 * Permet de compter le nombre d'occurrences de la propriété concernée.
	 * <p>
	 *
	 * @param name nom de la propriété à compter
	 * @return le nombre d'occurrences
	 */
	public int countName(String name)
	{
		int index = indexOfName(name, 0);

		int i = 0;
		while(index >= 0)
		{
			i++;
			index = indexOfName(name, ++index);
		}
		return i;
	}

	/**
	 * Retourne la valeur associée à cette entitée.
	 * <p>
	 */
	@Override
	public WDObjet getValue()
	{
		WDObjet value;
		if(children.size() == 1)
		{
			value = children.get(0).getValue();
		}
		else
		{
			value = new WDChaine();
		}
		return value;
	}

	public SoapValue findChild(String name)
	{
		SoapValue found;
		int index = indexOfName(name, 0);
		if(index >= 0)
		{
			found = getChild(index);
		}
		else
		{
			if(!children.isEmpty())
			{
				SoapValue child = children.get(0);
				if(child instanceof SoapCompositeValue)
				{
					found = ((SoapCompositeValue) child).findChild(name);
				}
				else
				{
					found = null;
				}
			}
			else
			{
				found = null;
			}
		}
		return found;
	}

	/**
	 * Retourne toujours false.
	 * <p>
	 */
	@Override
	public boolean isComposite()
	{
		return false;
	}

	@Override
	public Object getRawValue()
	{
		return this;
	}

	@Override
	public final String getNamespace() {
		return namespace;
	}

	@Override
	public Object getProperty(int index) {
		return this.children != null ? this.children.get(index).getRawValue() : null;
	}

	@Override
	public int getPropertyCount()
	{
		return this.children != null ? this.children.size() : 0;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
	{
		if(this.children != null && (index >= 0 && index < children.size()))
		{
			SoapValue child = children.get(index);
			info.name = child.getName();
			info.type = child.getType();
			if(namespace != null)
			{
				info.namespace = namespace;
			}
			if(child.isComplete())
			{
				info.flags |= 1;
			}
			else
			{
				info.flags &= ~1;
			}
		}
	}

	/**
	 * Permet de ré-initialiser la structure dans le sens où on la vide de toutes les données brutes.
	 * <p>
	 */
	@Override
	public void reset()
	{
		if(children != null)
		{
			Iterator<SoapValue> iter = children.iterator();
			int i = 0;
			while(iter.hasNext())
			{
				SoapValue value = iter.next();
				if(i < fixedCount)
				{
					value.reset();
				}
				else
				{
					// On supprime aussi les listes...
					iter.remove();
				}
				i++;
			}
		}
	}

	@Override
	public void clear()
	{
		super.clear();
		if(this.children != null)
		{
			for(SoapValue value:children)
			{
				value.clear();
			}
			children.clear();
			children = null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setProperty(int index, Object value)
	{
		if(this.children != null && (index >= 0 && index < children.size()))
		{
			children.set(index, (SoapValue) value);
		}
	}
}
