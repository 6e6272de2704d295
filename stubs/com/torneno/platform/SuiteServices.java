// Stand-in for the missing suite platform: its services that the module uses without wrapping
// them (groups, users, administration, reporting, notifications, statistics, content, pages).
package com.torneno.platform;

import com.torneno.content.ContentDocumentWithData;
import com.torneno.content.ContentDocumentsWithData;
import com.torneno.content.ExtendedContentService;
import com.torneno.content.ExtendedStatisticsService;
import com.torneno.exceptions.AppianException;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.AdministrationService;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.ReportingService;
import com.torneno.suiteapi.collaboration.StatisticsService;
import com.torneno.suiteapi.collaboration.UserSpace;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.InvalidGroupException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.content.Content;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.personalization.Group;
import com.torneno.suiteapi.personalization.GroupService;
import com.torneno.suiteapi.personalization.User;
import com.torneno.suiteapi.personalization.UserService;
import com.torneno.suiteapi.portal.Contribution;
import com.torneno.suiteapi.portal.Notification;
import com.torneno.suiteapi.portal.PageService;
import com.torneno.suiteapi.portal.PortalNotificationService;

import java.util.Collections;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class SuiteServices extends Part implements AdministrationService, ReportingService, PortalNotificationService,
    StatisticsService, ContentService, PageService, GroupService, UserService, ExtendedContentService,
    ExtendedStatisticsService {
  public SuiteServices(ServiceContext sc) {
    super(sc);
  }

  private Stream<Engine.Kc> subscribed() {
    return e.kcs.values().stream().filter(k -> level(k) != NONE);
  }

  public UserSpace getUserSpace() {
    return new UserSpace((int) subscribed().count(),
        (int) e.docs.values().stream().filter(d -> level(kcOf(d)) != NONE).count(),
        (int) e.downloads.stream().filter(d -> d.user.equals(user)).count(),
        (int) e.contributors.stream().filter(c -> c.equals(user)).count());
  }

  public Document[] getWhatsNewSubscriptions() {
    return sort(documents(e.docs.values().stream().filter(d -> d.approved && !expired(d) && level(kcOf(d)) != NONE
        && e.downloads.stream().noneMatch(x -> x.document == d.id && x.user.equals(user)))), "dateCreated", 1);
  }

  public Document[] getMoreWhatsNewSubscriptions(String sortColumn, Integer sortOrder, Integer count) {
    return slice(sort(getWhatsNewSubscriptions(), key(sortColumn), sortOrder), 0, count == null ? -1 : count);
  }

  public Notification[] getNotificationsByApplication(String application) {
    return e.notes.stream().filter(n -> n.user.equals(user) && n.application.equals(application))
        .map(n -> new Notification(n.type, Collections.unmodifiableMap(n.attributes))).toArray(Notification[]::new);
  }

  private ResultPage downloaders(Predicate<Engine.Download> which, int start, int count, Integer sortOrder) {
    return page(e.downloads.stream().filter(which).map(d -> d.user).distinct().map(name -> {
      User u = new User();
      u.setUsername(name);
      return u;
    }).toArray(User[]::new), "username", sortOrder, start, count);
  }

  public ResultPage getUsersByDownloadedContentPaging(Long versionId, int start, int count, Integer sortBy, Integer sortOrder) {
    return downloaders(d -> versionId != null && d.version == versionId, start, count, sortOrder);
  }

  public ResultPage getUsersByDownloadedDocumentPaging(Long documentId, int start, int count, Integer sortBy, Integer sortOrder)
      throws InvalidDocumentException {
    long document = doc(documentId).id;
    return downloaders(d -> d.document == document, start, count, sortOrder);
  }

  /** Versions are numbered within their document, and their ids are unique across documents. */
  private static long versionId(Engine.Doc d, int index) {
    return d.id * 1000 + index;
  }

  /** The version's attributes, which anyone may read; downloading it needs access. */
  public Content getVersion(Long documentId, Integer versionNumber) throws AppianException {
    Engine.Doc d = doc(documentId);
    version(d, versionNumber);
    return new Content(Collections.<String, Object>singletonMap("ecsTransientDeactivated", d.deactivated));
  }

  public Long getVersionId(Long documentId, Integer versionNumber) throws InvalidDocumentException {
    Engine.Doc d = doc(documentId);
    return versionId(d, version(d, versionNumber));
  }

  public void addContribution(Contribution contribution) {
    e.contributors.add(user);
  }

  public Group[] getGroups(Long[] ids) throws AppianException {
    Group[] found = new Group[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      Engine.Group g = e.groups.get(ids[i]);
      if (g == null) {
        throw new InvalidGroupException("The group " + ids[i] + " does not exist.");
      }
      found[i] = new Group(g.id, g.name);
    }
    return found;
  }

  public String[] getGroupNames(Long[] ids) throws AppianException {
    return Stream.of(getGroups(ids)).map(Group::getGroupName).toArray(String[]::new);
  }

  /** Hands out a version of a document the user may read, whatever its approval or expiry. */
  public ContentDocumentWithData downloadDocumentWithData(Long id, Integer versionNumber, int adminOverride)
      throws InvalidDocumentException, PrivilegeException {
    Engine.Doc d = doc(id);
    Engine.Kc k = allowed(kcOf(d), READ);
    int index = version(d, versionNumber);
    e.served.put(user + "/" + d.id, versionId(d, index));
    return new ContentDocumentWithData(user, k.id, bean(d, index));
  }

  public ContentDocumentsWithData downloadDocumentsWithData(Long[] ids, Integer versionNumber, int adminOverride)
      throws InvalidDocumentException, PrivilegeException {
    Document[] documents = new Document[ids.length];
    Long[] kcids = new Long[ids.length];
    for (int i = 0; i < ids.length; i++) {
      ContentDocumentWithData one = downloadDocumentWithData(ids[i], versionNumber, adminOverride);
      documents[i] = one.getDownloadedContentDocument();
      kcids[i] = one.getKcid();
    }
    return new ContentDocumentsWithData(user, kcids, documents);
  }

  /** Records a download of the version last handed to the user. */
  public void log(String userId, Long documentId, Long kcid, long day) throws InvalidDocumentException {
    Engine.Doc d = doc(documentId);
    Engine.Download download = new Engine.Download();
    download.user = userId;
    download.document = d.id;
    Long served = e.served.get(userId + "/" + d.id);
    download.version = served != null ? served : versionId(d, d.versions.size());
    download.day = day;
    e.downloads.add(download);
  }

  public void log(String userId, Long[] documentIds, Long[] kcids, long day) throws InvalidDocumentException {
    for (Long id : documentIds) {
      log(userId, id, null, day);
    }
  }
}
