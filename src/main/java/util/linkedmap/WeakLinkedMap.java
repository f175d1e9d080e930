package util.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A map implementation based on a doubly linked list that keeps insertion
 * order. Iterators are tracked weakly and notified of removed nodes.
 */
public class WeakLinkedMap<K, V>
		implements Iterable<Map.Entry<K, V>> {

	// maintain weak references to iterators so that they can be notified when
	// items are removed from the map
	private final WeakHashMap<Listener<K, V>, Boolean> iterators = new WeakHashMap<Listener<K, V>, Boolean>();

	// node counter
	private int count = 0;

	/**
	 * Package-private, unlike tail, so SafeIterator and other code in this package can read it
	 * directly.
	 */
	Node<K, V> head;

	private Node<K, V> tail;

	/**
	 * Returns first map entry
	 *
	 * @return entry or null
	 */
	public Map.Entry<K, V> first() {
		return head;
	}

	/**
	 * Returns the first node in the list that matches specified key, or null if
	 * no such node
	 *
	 * @param key
	 * @return matched node or null
	 */
	protected Node<K, V> findNode(K key) {
		Node<K, V> node = head;
		// Linear scan that returns the first match. A null argument never matches. A node holding
		// a null key throws here.
		while (node != null && !node.key.equals(key)) {
			node = node.next;
		}
		return node;
	}

	/**
	 * Get entry iterator
	 *
	 * @return removal-safe iterator
	 */
	public SafeIterator entryIterator() {
		SafeIterator iterator = new SafeIterator();
		// Iterators are held weakly and keep Object's equals and hashCode. Each one stops getting
		// removal notices once the caller drops it.
		iterators.put(iterator, Boolean.FALSE);
		return iterator;
	}

	/**
	 * Returns last map entry
	 *
	 * @return entry or null
	 */
	public Map.Entry<K, V> last() {
		return tail;
	}

	/**
	 * Get a backwards iterator
	 *
	 * @return Iterator
	 */
	public Iterator<Map.Entry<K, V>> descendingIterator() {
		// The backward iterator starts at the tail, and its before/after are swapped, so removal
		// handling mirrors the forward case.
		BackwardIterator<K, V> iterator = new BackwardIterator<K, V>(tail, head);
		iterators.put(iterator, Boolean.FALSE);
		return iterator;
	}

	/**
	 * Create a new node, that is also appended at the end of the list, and
	 * return it
	 *
	 * @param key
	 * @return appended node
	 */
	Node<K, V> addNode(final K key, final V value) {
		// Appends without checking for an existing key. Only getOrAdd avoids duplicates.
		Node<K, V> node = new Node<K, V>(key, value);

		count++;
		if (tail == null) {
			// On an empty list the single node is both head and tail.
			tail = head = node;
		} else {
			tail.next = node;
			node.prev = tail;
			tail = node;
		}
		return node;
	}

	/**
	 * Test for equality
	 *
	 * @param object object to test
	 * @return true if entries to the calling object are equal to those of the
	 * parameter object
	 */
	@Override
	@SuppressWarnings("unchecked")
	// can't test for instances of generic type
	public boolean equals(final Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof WeakLinkedMap)) {
			return false;
		}
		WeakLinkedMap that = (WeakLinkedMap) object;
		// Entries are compared in order, so the same entries in a different order are unequal.
		// hashCode sums the entries and ignores order, which stays consistent with this.
		if (size() != that.size()) {
			return false;
		}
		Iterator<Map.Entry<K, V>> iterator = this.iterator();
		Iterator<Map.Entry> otherIter = that.iterator();

		while (iterator.hasNext() && otherIter.hasNext()) {
			Object next = iterator.next();
			Object otherNext = otherIter.next();
			if ((next == null && otherNext != null)
					|| (next != null && !next.equals(otherNext)))
				return false;

		}

		if (iterator.hasNext() || otherIter.hasNext()) {
			return false;
		}

		return true;
	}

	/**
	 * Get value from map If key does not exists, add a value to the map
	 *
	 * @param key
	 * @param value
	 * @return the existing value, or null if the value was added
	 */
	public V getOrAdd(K key, V value) {
		Node<K, V> node = findNode(key);
		if (node != null) {
			// The existing value is kept, not replaced. A null return also results when the stored
			// value is null.
			return node.value;
		} else {
			addNode(key, value);

			return null;
		}
	}

	/**
	 * Remove an item
	 *
	 * @param key
	 * @return the value or null
	 */
	public V remove(K key) {
		Node<K, V> node = findNode(key);
		if (node == null) {
			return null;
		}

		count--;
		// Iterators must be told before the node is unlinked, because they step away using
		// node.prev and node.next, which are cleared just below.
		if (!iterators.isEmpty()) {
			// notify iterators of the removed node
			for (Listener<K, V> iterator : iterators.keySet()) {
				iterator.onRemove(node);
			}
		}

		Node<K, V> prev = node.prev;
		if (prev != null) {
			prev.next = node.next;
		} else {
			head = node.next;
		}
		Node<K, V> next = node.next;
		if (next != null) {
			next.prev = prev;
		} else {
			tail = prev;
		}
		node.next = null;
		node.prev = null;

		return node.value;
	}

	static class ForwardIterator<K, V>
			extends NodeIterator<K, V> {

		ForwardIterator(Node<K, V> start, Node<K, V> end) {
			super(start, end);
		}

		@Override
		Node<K, V> before(Node<K, V> node) {
			return node.prev;
		}

		@Override
		Node<K, V> after(Node<K, V> node) {
			return node.next;
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		int result = 0;
		Iterator<Map.Entry<K, V>> it = this.iterator();
		while (it.hasNext()) {
			result += it.next().hashCode();
		}
		return result;
	}

	/**
	 * Get an iterator
	 *
	 * @return Iterator
	 */
	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		// The end is fixed at the tail as it is now, so nodes appended after this call are not
		// visited.
		ForwardIterator<K, V> iterator = new ForwardIterator<K, V>(head, tail);
		iterators.put(iterator, Boolean.FALSE);
		return iterator;
	}

	/**
	 * Get the map size
	 *
	 * @return map size
	 */
	public int size() {
		return count;
	}

	/**
	 * Get a String representation
	 *
	 * @return String representation
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("[");
		Iterator<Map.Entry<K, V>> iterator = iterator();
		while (iterator.hasNext()) {
			buffer.append(iterator.next().toString());
			if (iterator.hasNext()) {
				buffer.append(", ");
			}
		}

		buffer.append("]");
		return buffer.toString();
	}

	/* ===================================================================== */
	static class Node<K, V> implements java.util.Map.Entry<K, V> {
		final K key;
		final V value;
		Node<K, V> prev, next;

		Node(K theKey, V theValue) {
			key = theKey;
			value = theValue;
		}

		@Override
		public boolean equals(final Object object) {
			if (object == this) {
				return true;
			}
			if (!(object instanceof Node)) {
				return false;
			}
			Node that = (Node) object;
			if (!key.equals(that.key)) {
				return false;
			}
			if (!value.equals(that.value)) {
				return false;
			}

			return true;
		}

		public K getKey() {
			return key;
		}

		public V getValue() {
			return value;
		}

		@Override
		public int hashCode() {
			return key.hashCode() ^ value.hashCode();
		}

		public V setValue(final V object) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@Override
		public String toString() {
			return key + "=" + value;
		}
	}

	/**
	 * Receives notice of nodes that are removed from the map
	 */
	public static abstract class Listener<K, V> {
		abstract void onRemove(Node<K, V> node);
	}

	private abstract static class NodeIterator<K, V>
			extends Listener<K, V> implements Iterator<Map.Entry<K, V>> {

		Node<K, V> end;
		Node<K, V> nextNode;

		NodeIterator(Node<K, V> start, Node<K, V> finish) {
			end = finish;
			nextNode = start;
		}

		abstract Node<K, V> before(Node<K, V> node);

		abstract Node<K, V> after(Node<K, V> node);

		private Node<K, V> advance() {
			Node<K, V> current = nextNode;
			Node<K, V> endNode = end;
			// A null end means the only remaining node was removed, so iteration is over.
			if (current == endNode || endNode == null) {
				return null;
			}
			return after(current);
		}

		@Override
		public void onRemove(Node<K, V> node) {
			// the only remaining node was removed
			if (end == node && node == nextNode) {
				nextNode = null;
				end = null;
			}

			// The end is pulled back before nextNode is advanced, so advance() compares against
			// the new end. With nextNode B and end C, removing C leaves end at B, so B is still
			// returned and then iteration stops.
			if (end == node) {
				end = before(end);
			}

			if (nextNode == node) {
				nextNode = advance();
			}
		}

		public Map.Entry<K, V> next() {
			Node<K, V> current = nextNode;
			nextNode = advance();
			return current;
		}

		public boolean hasNext() {
			return (nextNode != null);
		}
	}

	/**
	 * Iterator returned by {@link #entryIterator()}, starting at the first
	 * node. <br>
	 * Implemented to be removal-safe and will not throw any {@link
	 * java.util.ConcurrentModificationException}.
	 */
	public class SafeIterator extends Listener<K, V> implements Iterator<Map.Entry<K, V>> {
		private Node<K, V> current;
		private boolean fresh = true;

		SafeIterator() {
		}

		@Override
		void onRemove(Node<K, V> node) {
			// Stepping back to the predecessor lets the next call to next() return the removed
			// node's successor. With no predecessor, fresh makes next() restart at head.
			if (node == current) {
				current = current.prev;
				fresh = (current == null);
			}
		}

		@Override
		public Map.Entry<K, V> next() {
			if (fresh) {
				fresh = false;
				current = head;
			} else {
				current = (current != null) ? current.next : null;
			}
			return current;
		}

		@Override
		public boolean hasNext() {
			if (fresh) {
				return head != null;
			}
			// This follows the live links, so nodes appended after the iterator was created are
			// still visited. When exhausted, next() returns null rather than throwing.
			return (current != null && current.next != null);
		}
	}

	private static class BackwardIterator<K, V>
			extends NodeIterator<K, V> {

		BackwardIterator(Node<K, V> start, Node<K, V> end) {
			super(start, end);
		}

		@Override
		Node<K, V> before(Node<K, V> node) {
			return node.next;
		}

		@Override
		Node<K, V> after(Node<K, V> node) {
			return node.prev;
		}
	}
}
