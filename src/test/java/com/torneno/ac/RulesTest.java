/*
 * Unit checks of the helper rules the pages depend on: selection merging, array helpers, bean
 * truncation, role deduplication, sorting, sub-folder trees, extension filtering and service
 * lists. They call the module's classes directly, with no browser. ids boxes longs so the expected
 * arrays can be compared with assertArrayEquals.
 */
package com.torneno.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.ac.actions.framework.ServiceActionMapping;
import com.torneno.ac.asi.DocumentsFilterUtil;
import com.torneno.ac.beans.CheckBoxBean;
import com.torneno.ac.beans.CollaborationCommunity;
import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.util.ActionUtils;
import com.torneno.ac.util.AdminUtil;
import com.torneno.ac.util.CollaborationObjectsComparator;
import com.torneno.ac.util.SortUtil;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.CollaborationRoleMap;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ServiceLocator;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

/** The rules the jobs rest on, each tried on the module's own classes. */
public class RulesTest {
  private static Long[] ids(long... values) {
    Long[] ids = new Long[values.length];
    for (int i = 0; i < values.length; i++) {
      ids[i] = values[i];
    }
    return ids;
  }

  /**
   * The numbered parts join in number order whatever order they were set in: folid1 (1, 2) then
   * folid2 (3) gives 1, 2, 3.
   */
  @Test
  public void checkBoxBeanMergesThePartsOfEachSelection() throws Exception {
    CheckBoxBean bean = new CheckBoxBean();
    bean.setFolid2(ids(3));
    bean.setFolid1(ids(1, 2));
    assertArrayEquals(ids(1, 2, 3), bean.getFolid());
    bean.setKcid1(ids(1));
    bean.setKcid3(ids(3));
    bean.setKcid2(ids(2));
    assertArrayEquals(ids(1, 2, 3), bean.getKcid());
    // An empty array reads back as null, not as a zero-length array.
    bean.setKcid(new Long[0]);
    assertNull(bean.getKcid());
    bean.setDocid(ids(1));
    bean.setDocid4(ids(4));
    bean.setLdocid(ids(9));
    // getDocid joins docid and docid4 but leaves out ldocid, and getDocidLdocid adds it: 1, 4 and
    // then 9.
    assertArrayEquals(ids(1, 4), bean.getDocid());
    assertArrayEquals(ids(1, 4, 9), bean.getDocidLdocid());
    // "5:12" gives notification id 5 and puts 12 in the docid list, so getDocid becomes 12, 4. "7"
    // gives only notification id 7.
    bean.setStringNotificationIds(new String[] {"5:12", "7"});
    assertArrayEquals(ids(5, 7), bean.getNotificationIds());
    assertArrayEquals(ids(12, 4), bean.getDocid());
    // Setting refresh clears the selection, so folid reads back as null.
    bean.setRefresh("x");
    assertNull(bean.getFolid());
  }

  @Test
  public void adminUtilArrayHelpers() {
    // The result keeps the arrays' component type, String[] here. With a null first array, the
    // second array itself is returned.
    assertArrayEquals(new String[] {"a", "b", "c"}, AdminUtil.addObjectArrays(new String[] {"a"}, new String[] {"b", "c"}));
    assertEquals(String[].class, AdminUtil.addObjectArrays(new String[] {"a"}, new String[] {"b"}).getClass());
    Long[] only = ids(1);
    assertSame(only, AdminUtil.addObjectArrays(null, only));
    try {
      AdminUtil.addObjectArrays(new Object[] {"a"}, new Object[] {1L});
      fail();
    } catch (ClassCastException expected) {
      // arrays of other types are not added
    }
    // removeDuplicates keeps first occurrences in order: 2, 1, 2 becomes 2, 1. removeLong drops
    // only the first match: 1, 2, 1 without 1 is 2, 1.
    assertArrayEquals(ids(2, 1), AdminUtil.removeDuplicates(ids(2, 1, 2)));
    assertArrayEquals(ids(2, 1), AdminUtil.removeLong(ids(1, 2, 1), 1L));
    assertArrayEquals(new String[] {"x"}, AdminUtil.removeString(new String[] {"x", "y"}, "y"));
    // Empty tokens are skipped, but "1, 2" yields null because of the space.
    assertArrayEquals(new int[] {1, 2}, AdminUtil.tokenizeIntString("1,,2"));
    assertNull(AdminUtil.tokenizeIntString("1, 2"));
    assertEquals("RTF File", AdminUtil.getExtensionNameForExtension("rtf"));
    // The extension is matched without regard to case.
    assertEquals("Adobe Acrobat", AdminUtil.getExtensionNameForExtension("PDF"));
  }

  @Test
  public void beansCutLongNamesAndDocumentSizesAreInKilobytes() throws Exception {
    Community community = new Community();
    community.setName("A community with a long name");
    community.setParentName("Short");
    CollaborationCommunity bean = AdminUtil.getCollaborationCommunity(community);
    // Names are cut to 20 characters plus "...". "A community with a l" is exactly 20, while the
    // short parent name is left whole.
    assertEquals("A community with a l...", bean.getTruncatedName());
    assertEquals("Short", bean.getTruncatedParentName());
    assertEquals("A community with a long name", bean.getName());

    Document document = new Document();
    document.setName("Report");
    document.setDescription("Numbers");
    document.setFolderId(100L);
    document.setSize(4096);
    CollaborationDocument[] beans = AdminUtil.getCollaborationDocuments(new Document[] {document}, 101L,
        ServiceLocator.getFolderService(ServiceLocator.getAdministratorServiceContext()), Locale.ENGLISH);
    // A document 4096 bytes long reports size 4, in kilobytes. With no extension it gets "unk" and
    // the default icon, and its alt text is the name, a colon, a newline and the description.
    assertEquals(2, beans[0].getAccessLevel());
    assertEquals(4, beans[0].getSize());
    assertEquals("unk", beans[0].getExtension());
    assertEquals("img/menu_link_default_sc.gif", beans[0].getExtensionIcon());
    assertEquals("Report:\nNumbers", beans[0].getAlt());
  }

  @Test
  public void roleMapDropsUsersAndGroupsAlreadyInAHigherRole() {
    CollaborationRoleMap roles = new CollaborationRoleMap();
    roles.setAdministrators(new String[] {"ann"});
    roles.setAuthors(new String[] {"ann", "ben"});
    roles.setReaders(new String[] {"ben", "cat", "ann"});
    roles.setAdministratorGroups(ids(1));
    roles.setAuthorGroups(ids(1, 2));
    roles.setReaderGroups(ids(2, 3));
    // Each user or group is kept only in its highest role. ann, an administrator, leaves authors
    // and readers; ben, an author, leaves readers; group 1 leaves authors and group 2 leaves
    // readers.
    CollaborationRoleMap unique = AdminUtil.removeDupFromCRM(roles);
    assertArrayEquals(new String[] {"ben"}, unique.getAuthors());
    assertArrayEquals(new String[] {"cat"}, unique.getReaders());
    assertArrayEquals(ids(2), unique.getAuthorGroups());
    assertArrayEquals(ids(3), unique.getReaderGroups());
    assertEquals("authors", AdminUtil.getUserRoleInCRM("ben", unique));
    assertEquals("readers", AdminUtil.getGroupRoleInCRM(3L, unique));
  }

  private static CollaborationDocument document(String name, long size, String created) {
    CollaborationDocument d = new CollaborationDocument();
    d.setName(name);
    d.setSize(size);
    d.setDateCreated(java.sql.Timestamp.valueOf(created + " 00:00:00"));
    return d;
  }

  @Test
  public void sortUtilSortsByTheColumnNumbersAsNumbersAndTextWithoutCase() throws Exception {
    CollaborationDocument nine = document("b", 9, "2026-01-02");
    CollaborationDocument ten = document("C", 10, "2026-01-01");
    CollaborationDocument eleven = document("a", 11, "2026-01-03");
    SortUtil sort = new SortUtil();
    // Sizes 9, 10 and 11 come back as nine, ten, eleven, so they are compared as numbers; as text,
    // 10 would sort before 9.
    assertEquals(Arrays.asList(nine, ten, eleven),
        Arrays.asList(sort.sort(new CollaborationDocument[] {ten, eleven, nine}, "b", Constants.SORT_ORDER_ASCENDING, Locale.ENGLISH)));
    // Descending on "tsu" follows the creation dates: Jan 3, then Jan 2, then Jan 1.
    assertEquals(Arrays.asList(eleven, nine, ten),
        Arrays.asList(sort.sort(new CollaborationDocument[] {ten, eleven, nine}, "tsu", Constants.SORT_ORDER_DESCENDING, Locale.ENGLISH)));
    // Names a, b and C sort ignoring case, and a null name sorts before all the others.
    assertEquals(Arrays.asList(eleven, nine, ten),
        Arrays.asList(sort.sort(new CollaborationDocument[] {ten, eleven, nine}, "n", Constants.SORT_ORDER_ASCENDING, Locale.ENGLISH)));
    CollaborationDocument unnamed = document(null, 12, "2026-01-04");
    assertEquals(Arrays.asList(unnamed, eleven, nine),
        Arrays.asList(sort.sort(new CollaborationDocument[] {nine, unnamed, eleven}, "n", Constants.SORT_ORDER_ASCENDING, Locale.ENGLISH)));
    // A column key the sorter does not know throws.
    try {
      sort.sort(new CollaborationDocument[] {ten, nine}, "zz", Constants.SORT_ORDER_ASCENDING, Locale.ENGLISH);
      fail();
    } catch (Exception expected) {
      // no such column
    }

    Community top = new Community();
    top.setName("top");
    Community sub = new Community();
    sub.setName("sub");
    sub.setParentName("Dept");
    // a community without a parent sorts under "Company Collaboration Center"
    assertEquals(Arrays.asList(top, sub),
        Arrays.asList(sort.sort(new Community[] {sub, top}, "parentName", Community.SORT_ORDER_ASCENDING, Locale.ENGLISH)));
  }

  @Test
  public void subFoldersComeInTreeOrderBesideTheirDepthsAndDocuments() throws Exception {
    ServiceContext admin = ServiceLocator.getAdministratorServiceContext();
    // The result is an array. Element 0 is the folders in tree order, element 2 their depths (0
    // for the starting folder, 1 for its children), and element 1 a list holding one document
    // array per folder. Deeper, at index 1, holds Lost.
    Object[] tree = ActionUtils.getSubFoldersAndDocuments(ids(100), ServiceLocator.getFolderService(admin),
        ServiceLocator.getKnowledgeCenterService(admin));
    java.util.List<Folder> folders = (java.util.List<Folder>) tree[0];
    assertEquals(Arrays.asList("Docs", "Deeper", "Twins"), Arrays.asList(folders.get(0).getName(), folders.get(1).getName(), folders.get(2).getName()));
    assertEquals(Arrays.asList(0, 1, 1), tree[2]);
    assertEquals("Lost", ((Document[]) ((java.util.List) tree[1]).get(1))[0].getName());
  }

  @Test
  public void comparatorOrdersByTheNamedMethodWithoutCaseAndNullsFirst() {
    Object[] names = {"b", null, "A"};
    // Without a method name, the objects themselves are compared ignoring case, with null first.
    // With "longValue", that method's results are compared, in descending order here.
    Arrays.sort(names, new CollaborationObjectsComparator(CollaborationObjectsComparator.ASCENDING));
    assertEquals(Arrays.asList(null, "A", "b"), Arrays.asList(names));
    Long[] numbers = ids(1, 3, 2);
    Arrays.sort(numbers, new CollaborationObjectsComparator("longValue", CollaborationObjectsComparator.DESCENDING));
    assertArrayEquals(ids(3, 2, 1), numbers);
  }

  @Test
  public void extensionFilterKeepsTheConfiguredExtensionsInAnyCase() {
    Document pdf = new Document();
    pdf.setExtension("PDF");
    Document txt = new Document();
    txt.setExtension("txt");
    Document[] docs = {pdf, txt};
    // Configured extensions match regardless of case, so PDF passes "doc,pdf" and txt does not.
    assertArrayEquals(new Document[] {pdf}, DocumentsFilterUtil.filterDocsByExtension(docs, Collections.singletonMap("extensions", "doc,pdf")));
    // With no "extensions" entry, the same array is returned; a null array gives an empty one.
    assertSame(docs, DocumentsFilterUtil.filterDocsByExtension(docs, Collections.emptyMap()));
    assertEquals(0, DocumentsFilterUtil.filterDocsByExtension(null, Collections.singletonMap("extensions", "pdf")).length);
  }

  @Test
  public void serviceListIsReadInOrderAndNamesWithPathCharactersAreRefused() {
    ServiceActionMapping mapping = new ServiceActionMapping();
    // The comma-separated list is split in order, and a later call replaces the earlier list.
    mapping.setServices("community-service,folder-service,document-service");
    assertArrayEquals(new String[] {"community-service", "folder-service", "document-service"}, mapping.getServiceList());
    mapping.setServices("folder-service");
    assertArrayEquals(new String[] {"folder-service"}, mapping.getServiceList());

    assertTrue(ActionUtils.isValidName("Report 2026"));
    // A name with a slash is refused.
    assertFalse(ActionUtils.isValidName("a/b"));
  }
}
