/*
 * Adds nothing to ItemParseErrorToast; the owner is taken but null is passed up.
 */
package garteto.data;

/**
 * Posted when a collection reward's answer cannot be read: the server error toast.
 */
class ParseErrorTask extends ItemParseErrorToast {

	ParseErrorTask(CollectionClaimHandler owner) {
		super(null);
	}
}
