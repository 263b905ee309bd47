/*
 * Implements an unbounded linked queue in which any number of threads may offer and one thread
 * polls. The list always starts at a node with no value. producerNode points at the newest node,
 * and consumerNode points at the node whose value was taken last, so the queue is empty when both
 * point at the same node. A producer claims its place by atomically swapping producerNode and only
 * then links the previous tail to its node. poll spins when it finds a claimed tail whose link is
 * not yet written.
 */
package queue;

import io.reactivex.rxjava3.operators.SimplePlainQueue;

import java.util.concurrent.atomic.AtomicReference;

/**
 * MPSC = multiple producer single consumer Queue of unbounded size
 *
 * @param <T> The value type
 */
public final class MpscQueue<T> implements SimplePlainQueue<T> {

    private final AtomicReference<Node<T>> producerNode;

    private final AtomicReference<Node<T>> consumerNode;

    public MpscQueue() {
        // This valueless node is shared by both references at start, which is what makes isEmpty
        // true for a new queue.
        Node<T> node = new Node<>();
        this.producerNode = new AtomicReference<>();
        this.consumerNode = new AtomicReference<>();

        setConsumerNode(node);
        swapProducerNode(node);
    }

    Node<T> peekConsumerNode() {
        return consumerNode.get();
    }

    Node<T> getConsumerNode() {
        return consumerNode.get();
    }

    @Override
    public boolean isEmpty() {
        // Equal references mean no node has been claimed past the consumer's position. A producer
        // that has swapped but not yet linked already makes this false.
        return peekConsumerNode() == getProducerNode();
    }

    @Override
    public void clear() {
        while (poll() != null && !isEmpty()) {
            // Empty
        }
    }

    @Override
    public boolean offer(T e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        Node<T> nextNode = new Node<>(e);
        // getAndSet is the ordering point among producers: each one receives a different previous
        // tail, so two offers never link onto the same node.
        Node<T> prevProducerNode = swapProducerNode(nextNode);
        // Between the swap and this link, the new node is reachable from producerNode but not
        // through the chain. poll covers that window by spinning until the link appears.
        prevProducerNode.setNext(nextNode);
        return true;
    }

    @Override
    public boolean offer(T v1, T v2) {
        offer(v1);
        offer(v2);
        return true;
    }

    @Override
    public T poll() {
        Node<T> currConsumerNode = getConsumerNode();
        Node<T> nextNode = currConsumerNode.getNext();
        if (nextNode != null) {
            // takeValue clears the node's value before that node becomes the consumer's position,
            // so the queue does not keep a polled element reachable.
            T nextValue = nextNode.takeValue();
            setConsumerNode(nextNode);
            return nextValue;
        } else if (currConsumerNode != getProducerNode()) {
            // spin until a producer links the next node
            do {
                nextNode = currConsumerNode.getNext();
            } while (nextNode == null);
            // got the next node...

            T nextValue = nextNode.takeValue();
            setConsumerNode(nextNode);
            return nextValue;
        } else {
            return null;
        }
    }

    Node<T> getProducerNode() {
        return this.producerNode.get();
    }

    void setConsumerNode(Node<T> node) {
        this.consumerNode.lazySet(node);
    }

    Node<T> swapProducerNode(Node<T> node) {
        return producerNode.getAndSet(node);
    }

/* Node class */
    static final class Node<E> extends AtomicReference<Node<E>> {

        private E value;

        /**
         * Node constructor to set the value of the node
         *
         * @param value the value of the current node
         */
        Node(E value) {
            setValue(value);
        }

        /**
         * Creates a node with no value
         */
        Node() {

        }

        public E takeValue() {
            final E val = getValue();
            setValue(null);
            return val;
        }

        public E getValue() {
            return value;
        }

        /**
         * The next link is the value of the AtomicReference that Node itself extends, so there is
         * no separate next field.
         */
        public Node<E> getNext() {
            return get();
        }

        public void setNext(final Node<E> node) {
            lazySet(node);
        }

        public void setValue(E value) {
            this.value = value;
        }
    }
}
