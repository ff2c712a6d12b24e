/*
 * Adds nothing to ItemLoadErrorToast; the owner is taken but null is passed up.
 */
package garteto.data;

/**
 * Posted when a collection reward's files cannot be fetched: the server error toast.
 */
class ResponseErrorTask extends ItemLoadErrorToast {

	ResponseErrorTask(CollectionClaimHandler owner) {
		super(null);
	}
}
