package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * <p>
 * Classe similaire à {@link java.util.Deque} qui propose des opérations sur un tableau de
 * donnée sous forme de double.
 * </p>
 * <p>
 * Cette classe n'est pas une classe synchronisée.
 * </p>
 */
public class DoubleDeque implements Cloneable {

	
	private final static String label =decode(toChars(""));

	/**
	 * La partie basse de la zone utilisée
	 */
	int head = 0;

	/**
	 * La partie haute de la zone utilisée
	 */
	int tail = -1;

	/**
	 * L'ensemble des valeur
	 */
	double[] data;

	/**
	 * Constructeur par défaut
	 * 
	 * @param capacity
	 */
	public DoubleDeque(int capacity) {
		super();
		data = new double[Math.max(4, capacity)];
	}

	/**
	 * Permet de modifier la taille du tableau.
	 * 
	 * @param minCapacity
	 */
	private final void grow(int minCapacity) {
		if (minCapacity == 0) {
			int size = size();
			minCapacity = size + (size / 2);
		}
		if (minCapacity > data.length) {
			final double[] tmp = new double[minCapacity];
			System.arraycopy(data, head, tmp, 0, size());
			data = tmp;
		} else
			System.arraycopy(data, head, data, 0, size());
		tail -= head;
		head = 0;
	}

	// Déchiffrement des chaînes par XOR avec une clé cyclique
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 120;
					break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x78;
		}
		return chars;
	}
	
	/**
	 * Retourne l'element situé à l'index donné.
	 * @param idx
	 */
	public double get(final int idx){
		if(idx<0 || idx>=size())
			throw new ArrayIndexOutOfBoundsException();
		return data[head+idx];
	}

	/**
	 * Permet d'obtenir une clone commune de cet objet.<br>
	 * <p>
	 * Si une erreur survient durant la clone celui si ce contente de retourner
	 * l'objet courant.
	 * </p>
	 * 
	 * @return DoubleDeque
	 */
	public DoubleDeque copy() {
		try {
			DoubleDeque copie = (DoubleDeque) clone();
			copie.data = data.clone();
			return copie;
		} catch (CloneNotSupportedException e) {
			DebugLog.logError(label, e);
			return this;
		}
	}

	/***
	 * Permet d'inscrire un element à la fin du tableau.
	 * 
	 * @param value
	 */
	public void add(final double value) {
		if(tail==data.length-1){
			grow(0);
		}
		data[++tail] = value;
	}

	/**
	 * Permet d'insérer l'element donné au emplacement donné
	 * @param value
	 * @param idx
	 */
	public final void setAt(final double value, final int idx) {
		if (idx < 0)
			throw new ArrayIndexOutOfBoundsException();
		if (head+idx >= data.length) {
			grow(Math.max(idx + 1, data.length + (data.length / 2)));
			data[idx] = value;
			tail=idx;
		} else {
			final int tmp = head + idx;
			data[tmp] = value;
			if (tmp > tail)
				tail = tmp;
		}
	}

	/**
	 * Permet de recupéré la derniére valeur du tableau
	 * @return double
	 */
	public double last() {
		if(head<=tail)
			return data[tail];
		throw new ArrayIndexOutOfBoundsException();
	}
	
	/**
	 * Recherche et retourne la valeur maximal du tableau
	 * @return double
	 */
	public final double max(){
		double m=0;
		if(size()>0){
			m=-Double.MAX_VALUE;
			for(int i=head;i<=tail;i++){
				if(data[i]>m)
					m=data[i];
			}
		}
		return m;
	}

	/**
	 * Permet de retourner la premiére donnée
	 * @return double
	 */
	public double first() {
		if(head<=tail)
			return data[head];
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Recherche et retourne la valeur minimal du tableau
	 * @return double
	 */
	public final double min() {
		double m=0;
		if(size()>0){
			m=Double.MAX_VALUE;
			for(int i=head;i<=tail;i++){
				if(data[i]<m)
					m=data[i];
			}
		}
		return m;
	}
	
	/**
	 * Permet d'obtenir le tableau sous forme de double[]
	 * @return double[]
	 */
	public final double[] toArray() {
		final double[] d = new double[size()];
		System.arraycopy(data, head, d, 0, d.length);
		return d;
	}

	/**
	 * Permet de recuperé l'element situé en fin de tableau.
	 * @return double
	 */
	public double removeLast() {
		if(head<tail){
			final double d=data[tail];
			data[tail--]=0;
			return d;
		}
		if(head==tail){
			final double d=data[tail];
			head=0;
			tail=-1;
			return d;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Retourne la taille effective du tableau
	 * @return
	 */
	public int size() {
		return 1 + tail - head;
	}

	/**
	 * Permet de retourner l'element situé début du tableau.
	 * @return
	 */
	public double removeFirst() {
		if(head<tail){
			final double d=data[head];
			data[head++]=0;
			return d;
		}
		if(head==tail){
			final double d=data[head];
			head=0;
			tail=-1;
			return d;
		}
		throw new ArrayIndexOutOfBoundsException();
	}
}
