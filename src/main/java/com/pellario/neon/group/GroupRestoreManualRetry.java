package com.pellario.neon.group;

/**
 * Public constructor. Only the restore status id is sent.
 */
public final class GroupRestoreManualRetry extends ServiceRequest {
	/**
	 * Manually retries a group restore.
	 * 
	 * @param restoreStatusId
	 *            The identifier of the restore status to retry.
	 */
	public GroupRestoreManualRetry(String restoreStatusId) {
		super("groupRestoreManualRetry");
		putParam("restoreStatusId" , restoreStatusId);
	}
}
